/*
 * Adapts the Supersonic mediation SDK's rewarded video to the video-advert adapter contract.
 * onCreateApplication stores the app id. onCreate takes the SDK instance, registers the listener
 * and starts a background thread that reads the Google advertising id, then starts rewarded-video
 * init on the UI thread with that id. Availability is always queried live from the SDK, so
 * reloadVideoAdvert issues no fetch and only reports the current state. During a show, the
 * listener turns SDK callbacks into events, and a reward recorded in isShowEnd adds event 5 to the
 * close sequence.
 */
package com.drateno.advert.video.channel;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.supersonic.mediationsdk.logger.SupersonicError;
import com.supersonic.mediationsdk.model.Placement;
import com.supersonic.mediationsdk.sdk.RewardedVideoListener;
import com.supersonic.mediationsdk.sdk.Supersonic;
import com.supersonic.mediationsdk.sdk.SupersonicFactory;
import com.drateno.advert.plugin.supersonic.AdConfigSupersonic;
import com.drateno.advert.plugin.supersonic.AdvertCoreSupersonic;
import com.drateno.advert.video.AdVideoAdapterBase;
import com.drateno.advert.video.Yodo1VideoCallback;
import com.drateno.advert.video.Yodo1VideoReloadCallback;
import com.drateno.sdk.kit.YLog;
import com.drateno.sdk.kit.Yodo1PropertiesUtils;

import java.io.IOException;

public class AdvertAdapterSupersonic extends AdVideoAdapterBase {
    /**
     * Assigned in onCreate; lifecycle forwarding checks it for null, but reload, show and the
     * readiness check use it directly, so onCreate must run first.
     */
    private Supersonic mMediationAgent;
    /**
     * Only chooses which log message reloadVideoAdvert writes when no video is available.
     */
    private boolean isInitSuccess = false;
    private boolean isSupersonicRewardVideoAvailable = false;
    private Yodo1VideoReloadCallback reloadCallback;
    private Yodo1VideoCallback videoCallback;
    /**
     * Reset at the start of each show and set by a reward, so the close handler can tell whether
     * the closed video rewarded.
     */
    private boolean isShowEnd = false;

    /**
     * Registered with the SDK in onCreate before init starts, so the init success and failure
     * callbacks reach it.
     */
    RewardedVideoListener mRewardedVideoListener = new RewardedVideoListener() {

        /**
         * Called after a rewarded video has changed its availability.
         *
         * @param available The new rewarded video availability.
         *                  <code>true<code/> if available and ready to be shown,
         *                  <code>false<code/> otherwise.
         */
        public void onVideoAvailabilityChanged(boolean available) {
            YLog.d("Supersonic.onVideoAvailabilityChanged : " + available);
            isSupersonicRewardVideoAvailable = available;
        }

        /**
         * Invoked when the Rewarded Video ad view is about to be closed.
         * Your activity will now regain its focus.
         */
        public void onRewardedVideoAdClosed() {
            YLog.d("Supersonic.onRewardedVideoAdClosed");
            // Event 5 is sent on close only once a reward has set isShowEnd; the close event 0
            // follows it.
            if (videoCallback != null && isShowEnd) {
                videoCallback.onEvent(5, getAdvertCode());
            }
            if (videoCallback != null) {
                videoCallback.onEvent(0, getAdvertCode());
            }
        }

        /**
         * Invoked when the Rewarded Video ad view has opened.
         */
        public void onRewardedVideoAdOpened() {
            YLog.d("Supersonic.onRewardedVideoAdOpened");
            if (videoCallback != null) {
                videoCallback.onEvent(4, getAdvertCode());
            }
        }

        /**
         * Invoked when the video ad finishes playing.
         */
        public void onVideoEnd() {
            YLog.d("Supersonic onVideoEnd ");
        }

        @Override
        public void onRewardedVideoAdRewarded(Placement placement) {
            YLog.d("Supersonic, onRewardedVideoAdRewarded: rewardName=" + placement.getRewardName() +
                    ", rewardAmount=" + placement.getRewardAmount());
            if (videoCallback != null) {
                // A reward also sends event 3 to the show callback and result 1 to the last reload
                // callback; nothing else in this class reports result 1 after a reload call
                // returns.
                videoCallback.onEvent(3, getAdvertCode());
            }
            if (reloadCallback != null) {
                reloadCallback.onResult(1, getAdvertCode());
            }
            isShowEnd = true;

        }

        /*Invoked when RewardedVideo call to show a rewarded video has failed
          *SupersonicError contains the reason for the failure
        */
        public void onRewardedVideoShowFail(SupersonicError error) {
            YLog.d("Supersonic.onRewardedVideoShowFail" + error.getErrorMessage());
        }

        /**
         * Invoked when init Succeeded.
         */
        public void onRewardedVideoInitSuccess() {
            YLog.d("Supersonic.onRewardedVideoInitSuccess");
            isInitSuccess = true;
        }

        /**
         * Invoked when init failed.
         */
        public void onRewardedVideoInitFail(SupersonicError error) {
            YLog.d("Supersonic.onRewardedVideoInitFail" + error.getErrorMessage());
            isInitSuccess = false;
        }

        /**
         * Invoked when the video starts playing.
         */
        @Override
        public void onVideoStart() {
            YLog.d("Supersonic onVideoStart===== ");

        }
    };

    /**
     * Rewarded-video init depends on the advertising id. When it is null, init is skipped, and
     * nothing in this class starts it again.
     */
    private void finished(final Activity activity, final AdvertisingIdClient.Info adInfo) {
        if (adInfo != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // Posted to the UI thread because this runs on the background thread started
                    // in initADs.
                    mMediationAgent.initRewardedVideo(activity, AdConfigSupersonic.SUPERSONIC_ID, adInfo.getId());
                    YLog.d("Supersonic, 初始化成功 ");
                }
            });
        }
    }

    private void initADs(final Activity activity) {
        // getAdvertisingIdInfo blocks and must not be called on the main thread, so it runs on its
        // own thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Context context = activity.getApplicationContext();
                AdvertisingIdClient.Info adInfo = null;
                // Each of the three failures is swallowed and leaves adInfo null, which makes
                // finished skip init.
                try {
                    adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
                    YLog.d("Supersondic, 获得用户信息 ");
                } catch (IOException e) {

                } catch (GooglePlayServicesNotAvailableException e) {

                } catch (GooglePlayServicesRepairableException e) {

                }
                finished(activity, adInfo);
            }
        }).start();
    }

    @Override
    public String getAdvertCode() {
        return "Supersonic";
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onCreate(final Activity activity) {
        // The listener is set before initADs starts the thread, so no init callback can fire
        // before it is registered.
        mMediationAgent = SupersonicFactory.getInstance();
        AdvertCoreSupersonic.getInstance().init(activity);
        mMediationAgent.setRewardedVideoListener(mRewardedVideoListener);
        initADs(activity);
    }

    @Override
    public void onCreateApplication(Application application) {
        // Must run before onCreate, because the init posted from onCreate reads SUPERSONIC_ID.
        AdConfigSupersonic.SUPERSONIC_ID = Yodo1PropertiesUtils.getInstance().getBasicConfigValue("ad_supersonic_app_id");
    }

    @Override
    public void onDestroy(Activity activity) {

    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {

    }

    @Override
    public void onPause(Activity activity) {
        // Pause and resume are the only lifecycle events passed on to the SDK.
        if (mMediationAgent != null)
            mMediationAgent.onPause(activity);
    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {
        if (mMediationAgent != null)
            mMediationAgent.onResume(activity);
    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void reloadVideoAdvert(final Activity activity, Yodo1VideoReloadCallback videoReloadCallback) {
        reloadCallback = videoReloadCallback;
        // Called directly, so the callback must not be null; onReload(0) always precedes the
        // availability check.
        videoReloadCallback.onReload(0, getAdvertCode());
        YLog.d("Supersonic, requestRewardVideo ... ");
        // Only the SDK's current availability is checked. If it is false, no result is reported,
        // and the two branches differ only in what they log.
        if (videoAdvertIsLoaded(activity)) {//可以显示
            YLog.d("Supersonic, requestRewardVideo success ");
            videoReloadCallback.onResult(1, getAdvertCode());
        } else {
            if (isInitSuccess) {
                YLog.d("Supersonic, requestRewardVideo no_video... ");
                //no_video
            } else {
                YLog.d("Supersonic, requestRewardVideo error, init failed... ");
            }
        }
    }

    @Override
    public void showVideoAdvert(final Activity activity, Yodo1VideoCallback videoCallback) {
        this.videoCallback = videoCallback;
        // Cleared before showing so that a reward from an earlier video cannot mark this one as
        // rewarded when it closes.
        isShowEnd = false;
        YLog.d("Supersonic, showVideoAdvert ... ");
        if (videoAdvertIsLoaded(activity)) {
            // Open, reward and close then arrive through mRewardedVideoListener.
            mMediationAgent.showRewardedVideo();
        } else {
            this.videoCallback.onAdError(2, "未成功预加载", getAdvertCode());
        }
    }

    @Override
    public boolean videoAdvertIsLoaded(Activity activity) {
        // The SDK is asked on every call; the availability value the listener records is not
        // consulted.
        boolean isLoaded = mMediationAgent.isRewardedVideoAvailable();
        YLog.d("Supersonic isLoaded = " + isLoaded);
        return isLoaded;
    }
}
