/* Stand-in for the Google Play store's product listing (not the real store): the in-app products of the shipped
 * drateno_payinfo.xml, as the store would list them. */
package com.android.vending.billing.util;

import java.util.HashMap;
import java.util.Map;

final class StoreCatalogue {
	private static final Map<String, SkuDetails> PRODUCTS = new HashMap<>();

	static {
		PRODUCTS.put("com.drateno.coin100", new SkuDetails("100 Coins", "A pouch of 100 coins", "$0.99", 990000L, "USD"));
		PRODUCTS.put("com.drateno.coin500", new SkuDetails("500 Coins", "A chest of 500 coins", "$3.99", 3990000L, "USD"));
		PRODUCTS.put("com.drateno.noads", new SkuDetails("No Ads", "Removes the ads for good", "$1.99", 1990000L, "USD"));
	}

	static SkuDetails get(String sku) {
		return PRODUCTS.get(sku);
	}
}
