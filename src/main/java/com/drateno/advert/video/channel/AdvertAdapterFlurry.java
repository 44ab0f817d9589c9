/*
 * Adapts a Flurry interstitial ad space to the video adapter base. onCreateApplication stores the
 * space id and initialises the shared Flurry core, onCreate builds the interstitial from that id,
 * reloadVideoAdvert fetches, and showVideoAdvert displays only after a fetch succeeded. One
 * listener keeps isLoaded in step with the ad and turns Flurry callbacks into numeric events for
 * the stored video and reload callbacks. onStart and onStop open and close the Flurry analytics
 * session.
 */
package com.drateno.advert.video.channel;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.flurry.android.FlurryAgent;
import com.flurry.android.ads.FlurryAdErrorType;
import com.flurry.android.ads.FlurryAdInterstitial;
import com.flurry.android.ads.FlurryAdInterstitialListener;
import com.flurry.android.ads.FlurryAdTargeting;
import com.drateno.advert.plugin.flurry.AdConfigFlurry;
import com.drateno.advert.plugin.flurry.AdvertCoreFlurry;
import com.drateno.advert.video.AdVideoAdapterBase;
import com.drateno.advert.video.Yodo1VideoCallback;
import com.drateno.advert.video.Yodo1VideoReloadCallback;
import com.drateno.android.ops.net.Yodo1OPSBuilder;
import com.drateno.sdk.kit.YLog;
import com.drateno.sdk.kit.Yodo1PropertiesUtils;

public class AdvertAdapterFlurry extends AdVideoAdapterBase{
    /**
     * Created in onCreate; onDestroy and reloadVideoAdvert call it without a null check, so
     * onCreate must run before them.
     */
    private FlurryAdInterstitial mFlurryAdInterstitial;

    private Yodo1VideoCallback videoCallback;
    private Yodo1VideoReloadCallback reloadCallback;
    /**
     * True only between onFetched and the next show, display, close, video completion or error.
     */
    private boolean isLoaded;
    @Override
    public String getAdvertCode() {
        return "Flurry";
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onCreate(Activity activity) {
        YLog.w("onCreate  " + AdConfigFlurry.ADSPACE_ID);
        // ADSPACE_ID is read now, so onCreateApplication must already have stored it.
        mFlurryAdInterstitial = new FlurryAdInterstitial(activity, AdConfigFlurry.ADSPACE_ID);
        mFlurryAdInterstitial.setListener(listener);
        FlurryAdTargeting targeting = new FlurryAdTargeting();
        // Test ads only in a test build of the SDK; a production build requests real ads.
        targeting.setEnableTestAds(Yodo1OPSBuilder.getInstance().isTestServer());
        mFlurryAdInterstitial.setTargeting(targeting);

    }

    @Override
    public void onCreateApplication(Application application) {
        //获取广告Id
        AdConfigFlurry.ADSPACE_ID = Yodo1PropertiesUtils.getInstance().getBasicConfigValue("ad_flurry_space_id");

        AdvertCoreFlurry.getInstance().init(application);
    }

    @Override
    public void onDestroy(Activity activity) {
        mFlurryAdInterstitial.destroy();
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onStart(Activity activity) {
        FlurryAgent.onStartSession(activity);
    }

    @Override
    public void onStop(Activity activity) {
        FlurryAgent.onEndSession(activity);
    }

    @Override
    public void reloadVideoAdvert(Activity activity, Yodo1VideoReloadCallback reloadCallback) {
        this.reloadCallback = reloadCallback;
        YLog.w("reloadVideoAdvert    " + mFlurryAdInterstitial.getAdSpace());
        // fetchAd only starts the request; onReload(0) goes out at once, and the outcome arrives
        // later as onResult 1 from onFetched or 2 from a fetch error.
        mFlurryAdInterstitial.fetchAd();
        reloadCallback.onReload(0, getAdvertCode());
    }

    @Override
    public void showVideoAdvert(Activity activity, Yodo1VideoCallback videoCallback) {
        this.videoCallback = videoCallback;

        YLog.w("showVideoAdvert");
        // This runs on the caller's thread, and isLoaded is cleared afterwards whether or not the
        // ad was displayed.
        if (mFlurryAdInterstitial != null && videoAdvertIsLoaded(activity)) {
            mFlurryAdInterstitial.displayAd();
        } else {
            this.videoCallback.onAdError(2, "未成功预加载", getAdvertCode());
        }
        isLoaded = false;
    }

    @Override
    public boolean videoAdvertIsLoaded(Activity activity) {
        return isLoaded;
    }

    /**
     * Shared by every callback path; the calls on videoCallback and reloadCallback are guarded
     * because either may not have been stored yet.
     */
    FlurryAdInterstitialListener listener = new FlurryAdInterstitialListener() {
        @Override
        public void onAppExit(FlurryAdInterstitial adInterstitial) {

        }

        @Override
        public void onClicked(FlurryAdInterstitial adInterstitial) {
            YLog.i( "onClicked");
            if (videoCallback != null) {
                // Clicks are reported as event 2 through onEvent, a different channel from the
                // onAdError 2 that showVideoAdvert sends.
                videoCallback.onEvent(2, getAdvertCode());
            }
        }

        @Override
        public void onClose(FlurryAdInterstitial adInterstitial) {
            YLog.i( "onClose");
            if (videoCallback != null) {
                videoCallback.onEvent(0, getAdvertCode());
            }

            isLoaded = false;
        }

        @Override
        public void onDisplay(FlurryAdInterstitial adInterstitial) {
            YLog.i( "onDisplay");

            if (videoCallback != null) {
                videoCallback.onEvent(4, getAdvertCode());
            }
            isLoaded = false;
        }

        @Override
        public void onError(FlurryAdInterstitial adInterstitial, FlurryAdErrorType adErrorType, int errorCode) {
            // Only fetch errors are logged and reported to the reload callback as result 2, but
            // every error type clears isLoaded.
            if (adErrorType.equals(FlurryAdErrorType.FETCH)) {
                YLog.w("onError   " + errorCode);
                if (reloadCallback != null) {
                    reloadCallback.onResult(2, getAdvertCode());
                }
            }
            isLoaded = false;
        }

        @Override
        public void onFetched(FlurryAdInterstitial adInterstitial) {
            YLog.w("onFetched");
            // The only place isLoaded becomes true; event 3 and result 1 match the AdMob adapter's
            // load handling.
            isLoaded = true;

            if (videoCallback != null) {
                videoCallback.onEvent(3, getAdvertCode());
            }

            if (reloadCallback != null) {
                reloadCallback.onResult(1, getAdvertCode());
            }
        }

        @Override
        public void onRendered(FlurryAdInterstitial adInterstitial) {

        }

        @Override
        public void onVideoCompleted(FlurryAdInterstitial adInterstitial) {
            // Video completion is relayed as event 5, the same code the AdMob adapter uses for a
            // granted reward.
            if (videoCallback != null) {
                videoCallback.onEvent(5, getAdvertCode());
            }
            YLog.w("onVideoCompleted");
            isLoaded = false;
        }
    };
}
