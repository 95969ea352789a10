package com.google.firebase.iid;

import java.util.UUID;

/**
 * Stand-in for Firebase's instance id: getToken() is the current token, made on this device.
 */
public class FirebaseInstanceId {
    private static final FirebaseInstanceId instance = new FirebaseInstanceId();
    private String token = UUID.randomUUID().toString();

    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    public String getToken() {
        return token;
    }

    void refresh() {
        token = UUID.randomUUID().toString();
    }
}
