/* Stand-in for TalkingData's virtual currency tracking (not the real library): calls are recorded
 * through TalkingDataGA. */
package com.tendcloud.tenddata;

/**
 * Records and prints each call via TalkingDataGA instead of reporting it to TalkingData.
 */
public class TDGAVirtualCurrency {
    public static void onChargeRequest(String orderId, String reason, double money, String currency,
            double coins, String provider) {
        TalkingDataGA.record("TDGAVirtualCurrency.onChargeRequest(" + orderId + ", " + reason + ", "
                + money + ", " + currency + ", " + coins + ", " + provider + ")");
    }

    public static void onChargeSuccess(String orderId) {
        TalkingDataGA.record("TDGAVirtualCurrency.onChargeSuccess(" + orderId + ")");
    }

    public static void onReward(double amount, String cause) {
        TalkingDataGA.record("TDGAVirtualCurrency.onReward(" + amount + ", " + cause + ")");
    }
}
