package com.selvevik.messenger.chat.social.models;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The count is read as sent and is not checked against the size of stores.
 */
public class StoreList implements Serializable {

    @com.google.gson.annotations.SerializedName(value = "count")
    public int count = 0;

    @com.google.gson.annotations.SerializedName(value = "stores")
    public ArrayList<StoreItem> stores = null;

}
