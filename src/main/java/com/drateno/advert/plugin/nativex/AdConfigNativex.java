/*
 * Holds the NativeX id as a mutable static that starts empty.
 */
package com.drateno.advert.plugin.nativex;

public class AdConfigNativex {
    public static String NATIVEX_ID = "";
}
