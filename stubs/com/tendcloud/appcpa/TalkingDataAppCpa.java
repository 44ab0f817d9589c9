/* Stand-in for the TalkingData ad tracking SDK (not the real library): every call is kept in
 * `calls` and printed as one line. */
package com.tendcloud.appcpa;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class TalkingDataAppCpa {
    /** Every call received, in order, as printed. */
    public static final List<String> calls = new ArrayList<String>();
    public static boolean verboseLog = true;
    public static String appId;
    public static String channelId;

    public static void setVerboseLogDisable() {
        verboseLog = false;
        record("setVerboseLogDisable()");
    }

    public static void init(Context context, String appId, String channelId) {
        TalkingDataAppCpa.appId = appId;
        TalkingDataAppCpa.channelId = channelId;
        record("init(" + appId + ", " + channelId + ")");
    }

    public static void onLogin(String userId) {
        record("onLogin(" + userId + ")");
    }

    public static void onCreateRole(String roleId) {
        record("onCreateRole(" + roleId + ")");
    }

    public static void onPay(String userId, String payId, int amount, String currency, String payType) {
        record("onPay(" + userId + ", " + payId + ", " + amount + ", " + currency + ", " + payType + ")");
    }

    private static void record(String call) {
        calls.add("TalkingDataAppCpa." + call);
        System.out.println("[TalkingDataAdTracking] TalkingDataAppCpa." + call);
    }
}
