/* Stand-in for AdMob's AppLovin mediation adapter (not the real library): only the class is named, as the key of an
 * AdRequest's network extras. */
package com.applovin.mediation;

public class ApplovinAdapter {
}
