/* Stand-in for AdMob's Vungle mediation adapter (not the real library): only the class is named, as the key of an
 * AdRequest's network extras. */
package com.vungle.mediation;

public class VungleAdapter {
}
