/*
 * Holds the Supersonic id as a mutable static that starts empty. AdvertCoreSupersonic.init fails
 * while it is empty.
 */
package com.drateno.advert.plugin.supersonic;

public class AdConfigSupersonic {
    public static String SUPERSONIC_ID = "";
}
