/* Stand-in for AdMob's Unity Ads mediation adapter (not the real library): only the class is named, as the key of an
 * AdRequest's network extras. */
package com.google.ads.mediation.unity;

public class UnityAdapter {
}
