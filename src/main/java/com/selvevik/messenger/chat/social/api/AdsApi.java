package com.selvevik.messenger.chat.social.api;

import com.selvevik.messenger.chat.social.models.AdBanner;
import com.selvevik.messenger.chat.social.models.AppConfig;
import com.selvevik.messenger.chat.social.models.StoreList;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The app's own ads API: remote config, shopping stores by country and in-house ads by country and
 * placement, relative to ApiClient's base URL.
 */
public interface AdsApi {
    @GET("config")
    Call<AppConfig> getConfig();

    /**
     * A null country is left out of the request URL by Retrofit.
     */
    @GET("stores")
    Call<StoreList> getStores(@Query("country") String country);

    /**
     * Either query value may be null; Retrofit then drops that parameter.
     */
    @GET("ads")
    Call<List<AdBanner>> getAds(@Query("country") String country, @Query("placement") String placement);
}
