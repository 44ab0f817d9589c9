/*
 * Static entry points for showing, checking and removing ads. Each call forwards to the one helper
 * instance fetched when the class loads and returns the helper's boolean unchanged.
 */
package com.drateno.android.sdk.open;

import android.app.Activity;

import com.drateno.android.sdk.callback.Yodo1AdvertCallback;
import com.drateno.android.sdk.helper.Yodo1AdvertHelper;

/**
 * @Description: Drateno 提供广告展示的外部API
 */
public class Yodo1Advert {

    private static Yodo1AdvertHelper helper = Yodo1AdvertHelper.getInstance();

    public static boolean showVideoAd(Activity activity, Yodo1AdvertCallback callback) {
        return helper.showVideoAd(activity, callback);
    }

    public static boolean videoAdIsLoaded(Activity activity) {
        return helper.videoAdIsLoaded(activity);
    }

    public static boolean showInterstitialAd(Activity activity, Yodo1AdvertCallback callback) {
        return helper.showInterstitialAd(activity, callback);
    }

    public static boolean showBannerAd(Activity activity, Yodo1AdvertCallback callback) {
        return helper.showBannerAd(activity, callback);
    }

    public static boolean removeBannerAd(Activity activity) {
        // The helper's second argument is always the fixed string "Ny", so callers cannot choose
        // it.
        return helper.removeBannerAd(activity, "Ny");
    }
}
