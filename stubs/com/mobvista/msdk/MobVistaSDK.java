package com.mobvista.msdk;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the MobVista SDK: it keeps its app id and key, and has no campaigns to preload.
 */
public class MobVistaSDK {

    public Map<String, String> getMVConfigurationMap(String appId, String appKey) {
        Map<String, String> map = new HashMap<>();
        map.put("appId", appId);
        map.put("appKey", appKey);
        return map;
    }

    public void init(Map<String, String> configuration, Context context) {
    }

    public void preload(Map<String, Object> properties) {
    }
}
