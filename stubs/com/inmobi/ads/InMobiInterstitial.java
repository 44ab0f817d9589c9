/* Stand-in for InMobi's interstitial (not the real library): load loads an ad when the
 * placement id is positive (else onAdLoadFailed); show plays a loaded ad to the end and does
 * nothing otherwise. Events go to the listener, posted on the main looper. */
package com.inmobi.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class InMobiInterstitial {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final long placementId;
    private final InterstitialAdListener listener;
    private boolean loaded;

    public interface InterstitialAdListener {
        void onAdLoadSucceeded(InMobiInterstitial ad);

        void onAdLoadFailed(InMobiInterstitial ad, InMobiAdRequestStatus status);

        void onAdDisplayed(InMobiInterstitial ad);

        void onAdInteraction(InMobiInterstitial ad, Map<Object, Object> params);

        void onAdRewardActionCompleted(InMobiInterstitial ad, Map<Object, Object> rewards);

        void onAdDismissed(InMobiInterstitial ad);

        void onUserLeftApplication(InMobiInterstitial ad);
    }

    public InMobiInterstitial(Context context, long placementId, InterstitialAdListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void load() {
        final InMobiAdRequestStatus error = placementId <= 0 ? new InMobiAdRequestStatus(2, "Invalid placement id " + placementId) : null;
        main.post(() -> {
            loaded = error == null;
            if (listener == null) return;
            if (error == null) listener.onAdLoadSucceeded(this);
            else listener.onAdLoadFailed(this, error);
        });
    }

    public void show() {
        main.post(() -> {
            if (!loaded || listener == null) return;
            loaded = false;
            listener.onAdDisplayed(this);
            listener.onAdRewardActionCompleted(this, new HashMap<Object, Object>());
            listener.onAdDismissed(this);
        });
    }
}
