/*
 * Gson-mapped list of store entries; count defaults to 0 and stores to null when absent, and
 * nothing here ties count to the list's size.
 */
package com.selvevik.messenger.chat.social.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class StoreList implements Serializable {

    @SerializedName("count")
    public int count = 0;

    @SerializedName("stores")
    public ArrayList<StoreItem> stores = null;

}
