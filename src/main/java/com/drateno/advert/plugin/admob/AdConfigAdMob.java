/*
 * Holds the AdMob interstitial id as a mutable static that starts empty.
 */
package com.drateno.advert.plugin.admob;

public class AdConfigAdMob {
    public static String INTERSTITIAL_ID = "";
}
