/* Stand-in for AdMob's Chartboost mediation adapter (not the real library): only the class is named, as the key of an
 * AdRequest's network extras. */
package com.google.ads.mediation.chartboost;

public class ChartboostAdapter {
}
