/* Stand-in for the NativeX monetization SDK (not the real library): createSession opens a session
 * when given an app id; fetchAd readies an ad for a placement while a session is open; showReadyAd
 * plays a ready ad to the end. Otherwise the listener gets ERROR. Listeners are called on the main
 * looper. */
package com.nativex.monetization;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.nativex.monetization.enums.AdEvent;
import com.nativex.monetization.enums.NativeXAdPlacement;
import com.nativex.monetization.listeners.OnAdEventV2;
import com.nativex.monetization.listeners.SessionListener;
import com.nativex.monetization.mraid.AdInfo;

import java.util.EnumSet;
import java.util.Set;

public class MonetizationManager {
    private static final Set<NativeXAdPlacement> ready = EnumSet.noneOf(NativeXAdPlacement.class);
    private static boolean session;

    public static void createSession(Context context, String appId, final SessionListener listener) {
        final boolean ok = !TextUtils.isEmpty(appId);
        session = ok;
        new Handler(Looper.getMainLooper()).post(() -> listener.createSessionCompleted(ok, false, ok ? "session created" : "no app id"));
    }

    public static void fetchAd(Activity activity, final NativeXAdPlacement placement, final OnAdEventV2 listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!session) {
                listener.onEvent(AdEvent.ERROR, null, "no session");
                return;
            }
            ready.add(placement);
            listener.onEvent(AdEvent.FETCHED, new AdInfo(placement), "fetched");
        });
    }

    public static boolean isAdReady(NativeXAdPlacement placement) {
        return ready.contains(placement);
    }

    public static void showReadyAd(Activity activity, final NativeXAdPlacement placement, final OnAdEventV2 listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!ready.remove(placement)) {
                listener.onEvent(AdEvent.ERROR, null, "no ad ready");
                return;
            }
            AdInfo info = new AdInfo(placement);
            listener.onEvent(AdEvent.DISPLAYED, info, "displayed");
            listener.onEvent(AdEvent.VIDEO_COMPLETED, info, "video completed");
            listener.onEvent(AdEvent.DISMISSED, info, "dismissed");
        });
    }
}
