/*
 * Adapts the AdMob rewarded video SDK to the video adapter base, with Chartboost, Vungle, Unity,
 * AdColony and AppLovin mediated through it. onCreate builds the shared rewarded ad and a request
 * that mutes audio on the five mediated networks, and reloadVideoAdvert loads with that request.
 * The listener sets isLoaded and relays SDK events as numeric codes to the stored callbacks.
 * showVideoAdvert plays only while isLoaded holds, and the Activity lifecycle calls are forwarded
 * to Chartboost and Unity Ads.
 */
package com.drateno.advert.video.channel;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.applovin.mediation.ApplovinAdapter;
import com.chartboost.sdk.Chartboost;
import com.google.ads.mediation.chartboost.ChartboostAdapter;
import com.google.ads.mediation.unity.UnityAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.jirbo.adcolony.AdColonyAdapter;
import com.unity3d.ads.android.UnityAds;
import com.vungle.mediation.VungleAdapter;
import com.drateno.advert.plugin.admob.AdConfigAdMob;
import com.drateno.advert.video.AdVideoAdapterBase;
import com.drateno.advert.video.Yodo1VideoCallback;
import com.drateno.advert.video.Yodo1VideoReloadCallback;
import com.drateno.sdk.kit.YLog;
import com.drateno.sdk.kit.Yodo1PropertiesUtils;

public class AdvertAdapterAdMob extends AdVideoAdapterBase {
    /**
     * Null until onCreate runs; until then reload skips the load and show reports error 2.
     */
    private RewardedVideoAd mAd;
    /**
     * Set only by onRewardedVideoAdLoaded and cleared by reload, show, close and reward, so true
     * means an ad is ready and not yet shown.
     */
    private boolean isLoaded = false;

    /**
     * Both callbacks are kept from the latest reload and show calls so the listener, which fires
     * later, can report to them; they stay null until the first such call, hence the null checks
     * in the listener.
     */
    private Yodo1VideoReloadCallback reloadCallback;
    private Yodo1VideoCallback videoCallback;

    private AdRequest adRequest;

    @Override
    public String getAdvertCode() {
        return "AdMob";
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onCreate(Activity activity) {
        mAd = MobileAds.getRewardedVideoAdInstance(activity);

        //构建视频广告请求（静音）
        Bundle extras = new Bundle();
        // One bundle is shared by all five network extras, so each mediated network gets the same
        // mute_audio flag.
        extras.putBoolean("mute_audio", true);
        adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(ChartboostAdapter.class, extras)
                .addNetworkExtrasBundle(VungleAdapter.class, extras)
                .addNetworkExtrasBundle(UnityAdapter.class, extras)
                .addNetworkExtrasBundle(AdColonyAdapter.class, extras)
                .addNetworkExtrasBundle(ApplovinAdapter.class, extras)
                .build();

        //监听视频广告
        mAd.setRewardedVideoAdListener(rewardedVideoAdListener);
    }

    /**
     * The interstitial id read here is the ad unit id later passed to loadAd, so this must run
     * before any reload.
     */
    @Override
    public void onCreateApplication(Application application) {
        //获取插屏广告Id
        AdConfigAdMob.INTERSTITIAL_ID = Yodo1PropertiesUtils.getInstance().getBasicConfigValue("ad_admob_interstitial_id");
    }

    @Override
    public void onDestroy(Activity activity) {
        Chartboost.onDestroy(activity);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
    }

    @Override
    public void onPause(Activity activity) {
        Chartboost.onPause(activity);
    }

    @Override
    public void onRestart(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
        // Unity Ads is told the current Activity on each resume; the other lifecycle hooks only
        // forward to Chartboost.
        UnityAds.changeActivity(activity);
        Chartboost.onResume(activity);
    }

    @Override
    public void onStart(Activity activity) {
        Chartboost.onStart(activity);
    }

    @Override
    public void onStop(Activity activity) {
        Chartboost.onStop(activity);
    }

    @Override
    public void reloadVideoAdvert(final Activity activity, Yodo1VideoReloadCallback reloadCallback) {
        this.reloadCallback = reloadCallback;
        // Cleared first so videoAdvertIsLoaded reports false until the new load's
        // onRewardedVideoAdLoaded arrives.
        isLoaded = false;

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mAd != null && !isLoaded) {
                    mAd.loadAd(AdConfigAdMob.INTERSTITIAL_ID, adRequest);
                }

                // onReload(0) is sent right after the load request is issued, before the load
                // finishes; the real outcome comes later as onResult 1 or 2 from the listener.
                reloadCallback.onReload(0, getAdvertCode());
            }
        });
    }

    @Override
    public void showVideoAdvert(final Activity activity, Yodo1VideoCallback videoCallback) {
        this.videoCallback = videoCallback;

        YLog.d("Admob  showVideoAdvert");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Without onCreate or a finished load nothing plays, and the caller gets onAdError
                // 2 instead.
                if (mAd != null && isLoaded) {
                    mAd.show();
                } else {
                    AdvertAdapterAdMob.this.videoCallback.onAdError(2, "未成功预加载", getAdvertCode());
                }
                // Reset inside the block, after the check: runOnUiThread only posts it when
                // called from another thread.
                isLoaded = false;
            }
        });
    }

    @Override
    public boolean videoAdvertIsLoaded(Activity activity) {
        return isLoaded;
    }

    // 视频广告监听
    private RewardedVideoAdListener rewardedVideoAdListener = new RewardedVideoAdListener() {

        // Reports event 3 to the show callback and result 1 to the reload callback, for whichever
        // of them has been stored.
        public void onRewardedVideoAdLoaded() {
            isLoaded = true;
            YLog.d("Advert, AdMob Video onAdLoaded ... ");

            if (videoCallback != null) videoCallback.onEvent(3, getAdvertCode());
            if (reloadCallback != null) reloadCallback.onResult(1, getAdvertCode());
        }

        public void onRewardedVideoAdOpened() {
            if (videoCallback != null) {
                videoCallback.onEvent(4, getAdvertCode());
            }
        }

        public void onRewardedVideoStarted() {
        }

        public void onRewardedVideoAdClosed() {
            isLoaded = false;
            if (videoCallback != null) {
                videoCallback.onEvent(0, getAdvertCode());
            }
        }

        // The reward is relayed as event 5, separate from open (event 4) and close (event 0).
        public void onRewarded(RewardItem reward) {
            isLoaded = false;
            if (videoCallback != null) {
                videoCallback.onEvent(5, getAdvertCode());
            }
        }

        public void onRewardedVideoAdLeftApplication() {
        }

        // A failed load leaves isLoaded false and reports result 2 to the reload callback.
        public void onRewardedVideoAdFailedToLoad(int errorCode) {
            if (reloadCallback != null) reloadCallback.onResult(2, getAdvertCode());
        }
    };

}
