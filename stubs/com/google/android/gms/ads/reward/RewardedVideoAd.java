/* Stand-in for Google Mobile Ads' RewardedVideoAd (not the real library): loadAd loads an ad when
 * given an ad unit id and a request (else fails with code 1); show plays a loaded ad to the end.
 * Every event goes to the registered listener, posted on the main looper. */
package com.google.android.gms.ads.reward;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {
    private final Handler main = new Handler(Looper.getMainLooper());
    private RewardedVideoAdListener listener;
    private boolean loaded;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        final boolean ok = !TextUtils.isEmpty(adUnitId) && request != null;
        main.post(() -> {
            loaded = ok;
            if (listener == null) return;
            if (ok) listener.onRewardedVideoAdLoaded();
            else listener.onRewardedVideoAdFailedToLoad(1);
        });
    }

    public void show() {
        main.post(() -> {
            if (!loaded || listener == null) return;
            loaded = false;
            listener.onRewardedVideoAdOpened();
            listener.onRewardedVideoStarted();
            listener.onRewarded(new RewardItem());
            listener.onRewardedVideoAdClosed();
        });
    }
}
