/*
 * Application subclass that sets up process-wide services at start: Crashlytics through Fabric,
 * two SharedPreferences files held in static fields, and the MobVista SDK. The static preference
 * getters return null until onCreate has run. getGamezopRetrofit builds a Retrofit client with
 * Gson conversion for the games feed.
 */
package com.selvevik.messenger.chat.social.Helper;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.crashlytics.android.Crashlytics;
import com.mobvista.msdk.MobVistaSDK;
import com.mobvista.msdk.out.MobVistaSDKFactory;

import io.fabric.sdk.android.Fabric;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.util.Map;

public class Messenger extends Application {

    static SharedPreferences navDrawerPrefs,appPrefs;
    private MobVistaSDK mobVistaSdk;
    private static Retrofit gamezopRetrofit;
    @Override
    public void onCreate() {
        super.onCreate();
        Fabric.with(this, new Crashlytics());
        navDrawerPrefs=getSharedPreferences("navDrawer",Context.MODE_PRIVATE);
        appPrefs=getSharedPreferences(SocialAppConstants.firstTimeKey,Context.MODE_PRIVATE);

        mobVistaSdk=MobVistaSDKFactory.getMobVistaSDK();
        // Builds the SDK configuration from the app id and key; init then binds it to this
        // Application.
        Map<String, String> properties=mobVistaSdk.getMVConfigurationMap("YOUR_APP_ID","YOUR_APP_KEY");
        mobVistaSdk.init(properties,this);

    }

    public static SharedPreferences getNavDrawerPrefs()
    {
        return navDrawerPrefs;
    }

    public static SharedPreferences getAppPrefs()
    {
        return appPrefs;
    }

    public static Retrofit getGamezopRetrofit()
    {
        // the built client is not stored, so a new one is returned each call
        if(gamezopRetrofit==null)
        {
            // The base URL comes from the system property messenger.gamesFeedUrl when set,
            // otherwise from the default; Retrofit needs it to end with a slash.
            return new Retrofit.Builder()
                    .baseUrl(System.getProperty("messenger.gamesFeedUrl", "https://pub.gamezop.com/"))
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }

        return gamezopRetrofit;
    }

}
