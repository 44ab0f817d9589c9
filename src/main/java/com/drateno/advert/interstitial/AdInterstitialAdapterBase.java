/*
 * Interstitial adapters add show, which reports through a callback, and reload, which takes no
 * callback.
 */
package com.drateno.advert.interstitial;

import android.app.Activity;

import com.drateno.advert.AdapterAdvertBase;

public abstract class AdInterstitialAdapterBase extends AdapterAdvertBase {

    public abstract void showIntersititalAdvert(Activity activity, Yodo1InterstitialCallback callback);

    public abstract void reloadInterstitialAdvert(Activity activity);
}
