/*
 * Holds the InMobi app and placement ids as mutable statics that start empty.
 */
package com.drateno.advert.plugin.inmobi;

public class AdConfigInmobi {
    public static String APP_ID = "";
    public static String PLACEMENT_ID = "";
}
