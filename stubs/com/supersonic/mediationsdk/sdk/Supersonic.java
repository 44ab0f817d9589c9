/* Stand-in for Supersonic's mediation agent (not the real library): initRewardedVideo succeeds
 * when given an app key and a user id and then loads a video; showRewardedVideo plays an available
 * video to the end (reward of 1 "Virtual Item") and loads the next one, or reports a show failure.
 * Every event goes to the registered listener, posted on the main looper. */
package com.supersonic.mediationsdk.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.supersonic.mediationsdk.logger.SupersonicError;
import com.supersonic.mediationsdk.model.Placement;

public class Supersonic {
    private final Handler main = new Handler(Looper.getMainLooper());
    private RewardedVideoListener listener;
    private boolean initialized;
    private boolean available;
    private boolean resumed;

    Supersonic() {
    }

    public void setRewardedVideoListener(RewardedVideoListener listener) {
        this.listener = listener;
    }

    public void initRewardedVideo(Activity activity, final String appKey, final String userId) {
        main.post(() -> {
            initialized = !TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(userId);
            if (listener == null) return;
            if (!initialized) {
                listener.onRewardedVideoInitFail(new SupersonicError(1, "app key and user id are required"));
                return;
            }
            listener.onRewardedVideoInitSuccess();
            loadVideo();
        });
    }

    private void loadVideo() {
        main.post(() -> {
            available = true;
            if (listener != null) listener.onVideoAvailabilityChanged(true);
        });
    }

    public boolean isRewardedVideoAvailable() {
        return available;
    }

    public void showRewardedVideo() {
        main.post(() -> {
            if (listener == null) return;
            if (!available) {
                listener.onRewardedVideoShowFail(new SupersonicError(2, "no video available"));
                return;
            }
            available = false;
            listener.onVideoAvailabilityChanged(false);
            listener.onRewardedVideoAdOpened();
            listener.onVideoStart();
            listener.onVideoEnd();
            listener.onRewardedVideoAdRewarded(new Placement("Virtual Item", 1));
            listener.onRewardedVideoAdClosed();
            if (initialized) loadVideo();
        });
    }

    public void onResume(Activity activity) {
        resumed = true;
    }

    public void onPause(Activity activity) {
        resumed = false;
    }
}
