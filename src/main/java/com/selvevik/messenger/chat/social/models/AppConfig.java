/*
 * Gson mapping for a config payload: a list of key/value string pairs under "config", which stays
 * null when that key is missing.
 */
package com.selvevik.messenger.chat.social.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class AppConfig implements Serializable {

    @SerializedName("config")
    public ArrayList<ConfigEntry> config = null;

    public class ConfigEntry implements Serializable {

        @SerializedName("key_name")
        public String keyName;

        @SerializedName("key_value")
        public String keyValue;

    }

}
