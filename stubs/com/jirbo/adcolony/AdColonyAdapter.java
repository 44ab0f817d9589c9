/* Stand-in for AdMob's AdColony mediation adapter (not the real library): only the class is named, as the key of an
 * AdRequest's network extras. */
package com.jirbo.adcolony;

public class AdColonyAdapter {
}
