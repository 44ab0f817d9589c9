/* Stand-in for Flurry ads' interstitial (not the real library): fetchAd fetches an ad when there
 * is an ad space (else onError FETCH); displayAd plays a fetched ad to the end (else onError
 * RENDER). Events go to the listener, posted on the main looper; destroy drops the listener. */
package com.flurry.android.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class FlurryAdInterstitial {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final String adSpace;
    private FlurryAdInterstitialListener listener;
    private FlurryAdTargeting targeting;
    private boolean fetched;

    public FlurryAdInterstitial(Context context, String adSpace) {
        this.adSpace = adSpace;
    }

    public void setListener(FlurryAdInterstitialListener listener) {
        this.listener = listener;
    }

    public void setTargeting(FlurryAdTargeting targeting) {
        this.targeting = targeting;
    }

    public String getAdSpace() {
        return adSpace;
    }

    public void fetchAd() {
        final boolean ok = !TextUtils.isEmpty(adSpace);
        main.post(() -> {
            fetched = ok;
            if (listener == null) return;
            if (ok) listener.onFetched(this);
            else listener.onError(this, FlurryAdErrorType.FETCH, 1);
        });
    }

    public void displayAd() {
        main.post(() -> {
            if (listener == null) return;
            if (!fetched) {
                listener.onError(this, FlurryAdErrorType.RENDER, 2);
                return;
            }
            fetched = false;
            listener.onRendered(this);
            listener.onDisplay(this);
            listener.onVideoCompleted(this);
            listener.onClose(this);
        });
    }

    public void destroy() {
        listener = null;
        fetched = false;
    }
}
