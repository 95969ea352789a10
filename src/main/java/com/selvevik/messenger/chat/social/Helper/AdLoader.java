/*
 * Wraps the MobVista SDK calls used to show ads: preloading wall and native units, loading and
 * opening the wall, and filling a caller's views with a native ad. loadNativeAd is the main path.
 * It builds a native handler and, on a successful load, downloads the first campaign's icon
 * through ImageLoadTask. It then shows the card, binds the title and click targets, and preloads
 * the next batch. The passed views are touched only from listener callbacks.
 */
package com.selvevik.messenger.chat.social.Helper;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.mobvista.msdk.MobVistaSDK;
import com.mobvista.msdk.out.Campaign;
import com.mobvista.msdk.out.Frame;
import com.mobvista.msdk.out.MobVistaSDKFactory;
import com.mobvista.msdk.out.MvNativeHandler;
import com.mobvista.msdk.out.MvWallHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdLoader {
    public static void preloadInterstitial()
    {
        MobVistaSDK mobVistaSDK=MobVistaSDKFactory.getMobVistaSDK();

        Map<String, Object> properties = new HashMap<String, Object>();

        String unitId = "YOUR_WALL_UNIT_ID";
        properties.put("layout_type", 3);
        properties.put("unit_id", unitId);
        properties.put("mytarget_unitid", unitId);

        mobVistaSDK.preload(properties);
    }

    public static void loadWall(Context context)
    {
       String wallUnitId="YOUR_WALL_UNIT_ID";
        // Starts from the SDK's default wall properties for this unit and adds only the extra key
        // before loading.
        Map<String,Object> wallProperties= MvWallHandler.getWallProperties(wallUnitId);

        wallProperties.put("mytarget_unitid", "YOUR_WALL_UNIT_ID");
        MvWallHandler mvWallHandler=new MvWallHandler(wallProperties,context);
        mvWallHandler.load();
    }

    public static void openWallActivity(Context context)
    {
        try {
            // The activity class is looked up by name at run time, so a missing class or a failed
            // start is caught and logged rather than thrown to the caller.
            Class<?> forName = Class.forName("com.mobvista.msdk.shell.MVActivity");
            Intent intent = new Intent(context, forName);
            String wallUnitId="YOUR_WALL_UNIT_ID";
            intent.putExtra("unit_id", wallUnitId);
            context.startActivity(intent);
        } catch (Exception e) {
            Log.e("MVActivity", "", e);
        }
    }

    public static void preloadNative()
    {
        MobVistaSDK mobVistaSDK=MobVistaSDKFactory.getMobVistaSDK();

        Map<String, Object> properties = new HashMap<String, Object>();

        properties.put("layout_type", 0);
        String unitId = "YOUR_NATIVE_UNIT_ID";
        properties.put("unit_id", unitId);
        properties.put("isPreloadImg", true);
        // Asks for four ads per request, the same count loadNativeAd sets on its handler.
        properties.put("ad_num", 4);

        mobVistaSDK.preload(properties);
    }

    /**
     * Only the first campaign of the loaded list is displayed. iconView and titleView are used
     * without null checks and must be non-null; ctaButton, cardView and adLabelView may be null.
     */
    public static void loadNativeAd(final Context context, final ImageView iconView, final TextView titleView, final Button ctaButton, final CardView cardView, final TextView adLabelView)
    {
        final Map<String, Object> nativeProperties = MvNativeHandler.getNativeProperties("YOUR_NATIVE_UNIT_ID");
        nativeProperties.put("ad_num", 4);
        final MvNativeHandler nativeHandler = new MvNativeHandler(nativeProperties, context);

        nativeHandler.setAdListener(new MvNativeHandler.NativeAdListener() {
            @Override
            public void onAdLoaded(List<Campaign> list, int i) {
                // A null or empty list leaves every view as it was.
                if(list==null || list.size()==0 || list.size()<=0)
                    return;
                else {

                    // The icon is fetched off the main thread. The label and button are revealed
                    // only when a non-null drawable arrives; a failed download still clears the
                    // icon, because setImageDrawable receives null.
                    new ImageLoadTask(list.get(0).getIconUrl()) {
                        @Override
                        public void onDrawableLoaded(Drawable drawable) {
                            iconView.setImageDrawable(drawable);

                            if(drawable!=null && adLabelView!=null)
                                adLabelView.setText("AD");

                            if(drawable!=null && ctaButton!=null)
                                ctaButton.setVisibility(View.VISIBLE);
                        }
                    }.execute();

                    // The card becomes visible at once, before the icon download finishes.
                    if(cardView!=null)
                        cardView.setVisibility(View.VISIBLE);

                    List<View> viewList = new ArrayList<View>();
                    titleView.setText(list.get(0).getAppName());

                    viewList.add(iconView);
                    viewList.add(titleView);

                    if(ctaButton!=null)
                        viewList.add(ctaButton);

                    // Registers the icon, the title and, when present, the button as click targets
                    // for this campaign.
                    nativeHandler.registerView(iconView, viewList, list.get(0));
                    // Queues the next native preload once this ad has been bound.
                    AdLoader.preloadNative();

                }
            }

            @Override
            public void onAdLoadError(String s) {
                if(ctaButton!=null)
                    ctaButton.setVisibility(View.INVISIBLE);

                if(cardView!=null)
                    cardView.setVisibility(View.INVISIBLE);

            }

            @Override
            public void onAdFramesLoaded(List<Frame> list) {

            }

            @Override
            public void onAdClick(Campaign campaign) {
                // Each click logs a custom Answers event and shows a short toast before the SDK
                // handles the redirect.
                Answers.getInstance().logCustom(new CustomEvent("Mobvista Native Ad Clicked"));
                Toast.makeText(context,"Redirecting to Play Store",Toast.LENGTH_SHORT).show();
            }
        });

        nativeHandler.load();
    }
}
