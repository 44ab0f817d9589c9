/*
 * Adapts the NativeX monetization SDK to the video-advert adapter contract, using the Level_Failed
 * placement for every call. onCreateApplication and onCreate prepare the SDK through
 * AdvertCoreNativex. reloadVideoAdvert fetches an ad and sets isLoaded on FETCHED. showVideoAdvert
 * plays the ready ad and forwards display, completion and dismiss events to the stored
 * videoCallback. Readiness requires both the local flag and the SDK's own check, and each show
 * attempt clears the flag.
 */
package com.drateno.advert.video.channel;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.nativex.monetization.MonetizationManager;
import com.nativex.monetization.enums.AdEvent;
import com.nativex.monetization.enums.NativeXAdPlacement;
import com.nativex.monetization.listeners.OnAdEventV2;
import com.nativex.monetization.mraid.AdInfo;
import com.drateno.advert.plugin.nativex.AdvertCoreNativex;
import com.drateno.advert.video.AdVideoAdapterBase;
import com.drateno.advert.video.Yodo1VideoCallback;
import com.drateno.advert.video.Yodo1VideoReloadCallback;
import com.drateno.sdk.kit.YLog;

public class AdvertAdapterNativex extends AdVideoAdapterBase {

    /**
     * Set only on a FETCHED event; cleared after every show attempt.
     */
    private boolean isLoaded = false;
    /**
     * Read when show events arrive, so a later showVideoAdvert call redirects the events of an ad
     * that is still playing.
     */
    private Yodo1VideoCallback videoCallback;
    /**
     * Stored but not read here; the fetch listener uses the parameter captured with each request
     * instead.
     */
    private Yodo1VideoReloadCallback reloadCallback;

    @Override
    public String getAdvertCode() {
        return "Nativex";
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onCreate(Activity activity) {

        AdvertCoreNativex.getInstance().init(activity);

    }

    @Override
    public void onCreateApplication(Application application) {
        AdvertCoreNativex.getInstance().getData();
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
    public void reloadVideoAdvert(final Activity activity, final Yodo1VideoReloadCallback videoReloadCallback) {

        this.reloadCallback = videoReloadCallback;

        YLog.d("NativeX, requestRewardVideo...");
        // The callback is used without a null check here, so callers must pass a non-null one even
        // though the listener below checks it.
        videoReloadCallback.onReload(0, getAdvertCode());
        // The listener captures the videoReloadCallback passed with this call, so each fetch
        // reports to its own caller, even if a later reload replaces the field.
        MonetizationManager.fetchAd(activity, NativeXAdPlacement.Level_Failed, new OnAdEventV2() {

            @Override
            public void onEvent(AdEvent event, AdInfo adInfo, String message) {
                YLog.d("NativeX, requestRewardVideo callback ,event = " + event + ", msg = " + message);
                // FETCHED sets the flag; ERROR reports result 2 to the reload callback. Any other
                // fetch outcome leaves the flag as it was and reports nothing.
                switch (event) {
                    case FETCHED:

                        // A fetch also sends event 3 to the callback from the previous
                        // showVideoAdvert, if there was one.
                        if (videoCallback != null) {
                            videoCallback.onEvent(3, getAdvertCode());
                        }
                        if (videoReloadCallback != null) {
                            videoReloadCallback.onResult(1, getAdvertCode());
                        }
                        isLoaded = true;
                        break;
                    case ERROR:
                        if (videoReloadCallback != null) {
                            videoReloadCallback.onResult(2, getAdvertCode());
                        }
                        break;
                    default:
                        break;

                }

            }
        });
    }

    @Override
    public void showVideoAdvert(Activity activity, Yodo1VideoCallback videoCallback) {
        this.videoCallback = videoCallback;
        YLog.d("NativeX, showRewardVideo ...");
        // If no ad is ready, nothing is shown and the callback gets error 2.
        if (videoAdvertIsLoaded(activity)) {

            // A new listener is created for each show. Events map DISPLAYED to 4, VIDEO_COMPLETED
            // to 5 and DISMISSED to 0; other events are logged only.
            MonetizationManager.showReadyAd(activity, NativeXAdPlacement.Level_Failed, new OnAdEventV2() {
                private boolean isFinish = false;

                @Override
                public void onEvent(AdEvent adEvent, AdInfo adInfo, String message) {
                    YLog.d("NativeX, showRewardVideo callback ,event = " + adEvent + ", info = " + adInfo + ", msg = " + message);
                    switch (adEvent) {
                        case DISPLAYED:
                            // Reads the outer field at event time rather than the parameter, so it
                            // uses whatever callback the latest show installed.
                            AdvertAdapterNativex.this.videoCallback.onEvent(4, getAdvertCode());
                            break;
                        case VIDEO_COMPLETED:
                            isFinish = true;
                            AdvertAdapterNativex.this.videoCallback.onEvent(5, getAdvertCode());
                            break;
                        case DISMISSED:
                            AdvertAdapterNativex.this.videoCallback.onEvent(0, getAdvertCode());
                            break;
                        default:
                            break;
                    }
                }
            });
        } else {
            this.videoCallback.onAdError(2, "未成功预加载", getAdvertCode());
        }
        //每次显示完成后，下次showAd 需要reload
        isLoaded = false;
    }

    @Override
    public boolean videoAdvertIsLoaded(Activity activity) {
        // Readiness needs both the flag set on FETCHED (cleared after every show attempt, whether
        // or not an ad was shown) and the SDK's answer, as a fetched ad can expire in the SDK.
        boolean isReady = isLoaded && MonetizationManager.isAdReady(NativeXAdPlacement.Level_Failed);
        YLog.d("NativeX, isLoaded result = " + isReady);
        return isReady;
    }


}
