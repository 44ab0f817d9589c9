/*
 * Holds the Flurry ad space id as a mutable static that starts empty.
 */
package com.drateno.advert.plugin.flurry;

public class AdConfigFlurry {
    public static String ADSPACE_ID = "";
}
