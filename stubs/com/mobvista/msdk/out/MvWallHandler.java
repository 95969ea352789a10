package com.mobvista.msdk.out;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for MobVista's offer wall loader; there are no offers to load.
 */
public class MvWallHandler {

    public MvWallHandler(Map<String, Object> properties, Context context) {
    }

    public static Map<String, Object> getWallProperties(String unitId) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("unit_id", unitId);
        return properties;
    }

    public void load() {
    }
}
