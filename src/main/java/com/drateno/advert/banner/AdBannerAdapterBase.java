/*
 * Banner adapters add show, remove and reload. Show and remove report through a
 * Yodo1BannerCallback, while reload takes none.
 */
package com.drateno.advert.banner;

import android.app.Activity;

import com.drateno.advert.AdapterAdvertBase;

public abstract class AdBannerAdapterBase extends AdapterAdvertBase {

    public abstract void showBannerAdvert(Activity activity, Yodo1BannerCallback callback);

    public abstract void removeBannerAdvert(Activity activity, Yodo1BannerCallback callback);

    public abstract void reloadBannerAdvert(Activity activity);
}
