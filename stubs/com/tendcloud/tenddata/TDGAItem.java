/* Stand-in for TalkingData's item tracking (not the real library): calls are recorded through
 * TalkingDataGA. */
package com.tendcloud.tenddata;

public class TDGAItem {
    public static void onPurchase(String item, int amount, double price) {
        TalkingDataGA.record("TDGAItem.onPurchase(" + item + ", " + amount + ", " + price + ")");
    }

    public static void onUse(String item, int amount) {
        TalkingDataGA.record("TDGAItem.onUse(" + item + ", " + amount + ")");
    }
}
