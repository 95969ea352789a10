package com.mobvista.msdk.out;

import android.content.Context;
import android.view.View;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for MobVista's native ad loader: no ad is ever served, so each load reports an error.
 */
public class MvNativeHandler {
    private NativeAdListener listener;

    public interface NativeAdListener {
        void onAdLoaded(List<Campaign> campaigns, int template);

        void onAdLoadError(String message);

        void onAdFramesLoaded(List<Frame> frames);

        void onAdClick(Campaign campaign);
    }

    public MvNativeHandler(Map<String, Object> properties, Context context) {
    }

    public static Map<String, Object> getNativeProperties(String unitId) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("unit_id", unitId);
        return properties;
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        if (listener != null)
            listener.onAdLoadError("no ad available");
    }

    public void registerView(View view, List<View> clickViews, Campaign campaign) {
    }
}
