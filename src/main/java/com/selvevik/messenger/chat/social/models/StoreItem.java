package com.selvevik.messenger.chat.social.models;

import java.io.Serializable;

/**
 * One store entry; every field stays null when the response omits its key.
 */
public class StoreItem implements Serializable {

    @com.google.a.a.c_2(a = "id")
    public String id = null;

    @com.google.a.a.c_2(a = "name")
    public String name = null;

    @com.google.a.a.c_2(a = "url")
    public String url = null;

    @com.google.a.a.c_2(a = "icon")
    public String icon = null;

}
