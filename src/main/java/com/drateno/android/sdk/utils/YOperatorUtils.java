/*
 * Inspects the SIM and device to decide whether a mobile operator is usable and which operator
 * channel ID applies. checkOperatorAvailability needs a non-empty SIM operator code with airplane
 * mode off. getOperatorChannelId returns the default 0 for a tablet, a missing or unreadable IMSI,
 * an absent SIM or an unlisted prefix; otherwise it maps the IMSI prefix to 1, 2 or 4.
 */
package com.drateno.android.sdk.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.provider.Settings;
import android.telephony.TelephonyManager;

public class YOperatorUtils {

    public final static int CHANNEL_ID_default = 0;
    public final static int CHANNEL_ID_cmcc = 1;
    public final static int CHANNEL_ID_telecom = 2;
    public final static int CHANNEL_ID_unicom = 4;

    public static boolean checkOperatorAvailability(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        String operatorCode = tm.getSimOperator();
        // A null or empty operator code reports unavailable before airplane mode is even read.
        if (operatorCode == null || operatorCode.length() < 1) {
            return false;
        }

        if (getAirplaneMode(context)) {
            return false;
        } else {
            return true;
        }
    }

    public static boolean isTablet(Context context) {
        // Screen-size classes LARGE and XLARGE count as tablets; SMALL, NORMAL and UNDEFINED do
        // not.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    private static boolean getAirplaneMode(Context context) {
        // A stored 1 means airplane mode is on; a missing setting defaults to 0, meaning off.
        return Settings.System.getInt(context.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0) == 1;
    }

    public static int getOperatorChannelId(Context context) {
        int channelId = CHANNEL_ID_default;

        // Tablets skip the IMSI lookup entirely and always get the default channel.
        if (isTablet(context)) {
            return CHANNEL_ID_default;
        }

        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String imsi;
        try {
            imsi = tm.getSubscriberId();
        } catch (SecurityException e) {
            // Without the phone-state right (or on OS versions that keep the IMSI from apps) no
            // operator can be told, as with no IMSI.
            imsi = null;
        }

        // The do/while(false) body runs exactly once, and each break jumps straight to the return,
        // keeping channelId as set so far. The first matching prefix wins, so an IMSI starting
        // "46001" yields CHANNEL_ID_unicom, 4.
        do {
            if (imsi == null || imsi.length() < 1) {
                break;
            }

            // Even with an IMSI in hand, an absent SIM leaves the default channel.
            if (tm.getSimState() == TelephonyManager.SIM_STATE_ABSENT) {
                break;
            }

            if (imsi.startsWith("46000")) {
                channelId = CHANNEL_ID_cmcc;
                break;
            }

            if (imsi.startsWith("46002")) {
                channelId = CHANNEL_ID_cmcc;
                break;
            }

            if (imsi.startsWith("46007")) {
                channelId = CHANNEL_ID_cmcc;
                break;
            }

            if (imsi.startsWith("46020")) {
                channelId = CHANNEL_ID_cmcc;
                break;
            }

            if (imsi.startsWith("46001")) {
                channelId = CHANNEL_ID_unicom;
                break;
            }

            if (imsi.startsWith("46006")) {
                channelId = CHANNEL_ID_unicom;
                break;
            }

            if (imsi.startsWith("46003")) {
                channelId = CHANNEL_ID_telecom;
                break;
            }

            if (imsi.startsWith("46005")) {
                channelId = CHANNEL_ID_telecom;
                break;
            }

            if (imsi.startsWith("46011")) {
                channelId = CHANNEL_ID_telecom;
                break;
            }

        } while (false);

        return channelId;
    }
}
