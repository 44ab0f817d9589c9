/*
 * Adapts an InMobi interstitial to the video-advert adapter contract. onCreateApplication must run
 * first: it stores the placement id that onCreate parses to build the single InMobiInterstitial.
 * reloadVideoAdvert posts a load to the UI thread, and the SDK listener then sets or clears the
 * shared isLoaded flag and forwards outcomes to whichever callbacks were stored last.
 * showVideoAdvert shows only when the flag is set, and it clears the flag on every attempt, so
 * each show needs a fresh reload.
 */
package com.drateno.advert.video.channel;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;
import com.drateno.advert.plugin.inmobi.AdConfigInmobi;
import com.drateno.advert.plugin.inmobi.AdvertCoreInmobi;
import com.drateno.advert.video.AdVideoAdapterBase;
import com.drateno.advert.video.Yodo1VideoCallback;
import com.drateno.advert.video.Yodo1VideoReloadCallback;
import com.drateno.sdk.kit.YLog;
import com.drateno.sdk.kit.Yodo1PropertiesUtils;

import java.util.Map;

/**
 * Inmobi 视频广告接入
 *
 */
public class AdvertAdapterInmobi extends AdVideoAdapterBase {

    /**
     * Set to true only in onAdLoadSucceeded; cleared by every show attempt, by a load failure and
     * by each display, interaction, reward and dismiss callback.
     */
    private boolean isLoaded = false;
    /**
     * Replaced on each showVideoAdvert call. The listener reads it when an event arrives, so
     * events go to the most recent caller, or nowhere before the first show.
     */
    private Yodo1VideoCallback videoCallback;
    /**
     * Replaced on each reload; load results go to the latest one, so a reload issued before an
     * earlier result arrives redirects that result.
     */
    private Yodo1VideoReloadCallback reloadCallback;

    /**
     * Null until onCreate runs, so onCreate must come before reloadVideoAdvert.
     */
    private InMobiInterstitial interstitial;

    @Override
    public String getAdvertCode() {
        return "Inmobi";
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onCreate(Activity activity) {

        YLog.w("Advert, onCreate   " + AdConfigInmobi.APP_ID);

        AdvertCoreInmobi.getInstance().init(activity);

        // Long.parseLong throws NumberFormatException if PLACEMENT_ID is null or not numeric, for
        // example when onCreateApplication has not run or the config key is missing.
        interstitial = new InMobiInterstitial(activity, Long.parseLong(AdConfigInmobi.PLACEMENT_ID), interstitialAdListener);

    }

    @Override
    public void onCreateApplication(Application application) {
        // Must run before onCreate, which parses this value.
        AdConfigInmobi.PLACEMENT_ID = Yodo1PropertiesUtils.getInstance().getBasicConfigValue("ad_inmobi_placement_id");
    }

    @Override
    public void onDestroy(Activity activity) {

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

    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void reloadVideoAdvert(Activity activity, Yodo1VideoReloadCallback videoReloadCallback) {
        this.reloadCallback = videoReloadCallback;
        // The load is queued on the UI thread and runs after this method returns, so the
        // onReload(0) below fires before the load actually starts.
        activity.runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {

                        interstitial.load();
                    }
                }
        );
        // onReload(0) only confirms the load was issued. The outcome arrives later as 1 from
        // onAdLoadSucceeded or 2 from onAdLoadFailed.
        if (videoReloadCallback != null) {
            videoReloadCallback.onReload(0, getAdvertCode());
        }
    }

    @Override
    public void showVideoAdvert(Activity activity, Yodo1VideoCallback videoCallback) {
        this.videoCallback = videoCallback;
        // Readiness comes from the local flag rather than from the SDK; when it is set, the later
        // display events arrive through interstitialAdListener.
        if (videoAdvertIsLoaded(activity)) {
            interstitial.show();
        } else {
            this.videoCallback.onAdError(2, "未成功预加载", getAdvertCode());
        }
        //每次显示完成后，下次showAd 需要reload
        isLoaded = false;
    }

    @Override
    public boolean videoAdvertIsLoaded(Activity activity) {
        return isLoaded;
    }

    /**
     * Maps SDK callbacks to numeric event codes on videoCallback: loaded 3, displayed 4,
     * interaction 2, reward completed 5, dismissed 0.
     */
    private InMobiInterstitial.InterstitialAdListener interstitialAdListener = new InMobiInterstitial.InterstitialAdListener() {
        @Override
        public void onAdDismissed(InMobiInterstitial inMobiInterstitial) {

            if (videoCallback != null) {
                videoCallback.onEvent(0, getAdvertCode());
            }
            isLoaded = false;

        }

        @Override
        public void onAdDisplayed(InMobiInterstitial inMobiInterstitial) {
            if (videoCallback != null) {
                videoCallback.onEvent(4, getAdvertCode());
            }
            isLoaded = false;
        }

        @Override
        public void onAdInteraction(InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {

            if (videoCallback != null) {
                videoCallback.onEvent(2, getAdvertCode());
            }
            isLoaded = false;
        }

        @Override
        public void onAdLoadFailed(InMobiInterstitial inMobiInterstitial, InMobiAdRequestStatus inMobiAdRequestStatus) {

            // Only the SDK's message and status code are logged; the reload callback receives the
            // generic result 2.
            YLog.w("Advert, onAdLoadFailed   " + inMobiAdRequestStatus.getMessage());
            YLog.w("Advert, onAdLoadFailed   " + inMobiAdRequestStatus.getStatusCode());

            isLoaded = false;
            if (reloadCallback != null) {
                reloadCallback.onResult(2, getAdvertCode());
            }
        }

        @Override
        public void onAdLoadSucceeded(InMobiInterstitial inMobiInterstitial) {

            // A load success also sends event 3 to the last show callback, if any, and result 1 to
            // the reload callback, before the flag is set.
            if (videoCallback != null) {
                videoCallback.onEvent(3, getAdvertCode());
            }
            if (reloadCallback != null) {
                reloadCallback.onResult(1, getAdvertCode());
            }
            isLoaded = true;
        }

        @Override
        public void onAdRewardActionCompleted(InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {

            if (videoCallback != null) {
                videoCallback.onEvent(5, getAdvertCode());

            }

            isLoaded = false;

        }

        // Leaving the app sends no event and leaves the flag unchanged.
        @Override
        public void onUserLeftApplication(InMobiInterstitial inMobiInterstitial) {

        }
    };


}
