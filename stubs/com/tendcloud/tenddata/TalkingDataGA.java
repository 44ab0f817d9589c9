/* Stand-in for the TalkingData game analytics SDK (not the real library): every call of this
 * package (TalkingDataGA, TDGAAccount, TDGAItem, TDGAMission, TDGAVirtualCurrency) is kept in
 * `calls` and printed as one line. */
package com.tendcloud.tenddata;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TalkingDataGA {
    /** Every call received, in order, as printed. */
    public static final List<String> calls = new ArrayList<String>();
    public static String appId;
    public static String channelId;

    public static void init(Context context, String appId, String channelId) {
        TalkingDataGA.appId = appId;
        TalkingDataGA.channelId = channelId;
        record("TalkingDataGA.init(" + appId + ", " + channelId + ")");
    }

    public static void onEvent(String eventId, Map<String, Object> attributes) {
        record("TalkingDataGA.onEvent(" + eventId + ", " + attributes + ")");
    }

    public static void onResume(Activity activity) {
        record("TalkingDataGA.onResume(" + activity.getClass().getSimpleName() + ")");
    }

    public static void onPause(Activity activity) {
        record("TalkingDataGA.onPause(" + activity.getClass().getSimpleName() + ")");
    }

    static void record(String call) {
        calls.add(call);
        System.out.println("[TalkingData] " + call);
    }
}
