/* Stand-in for the Google Play in-app billing helper's Inventory (not the real library): the listings queried and the purchases the user owns. */
package com.android.vending.billing.util;

import java.util.HashMap;
import java.util.Map;

public class Inventory {
	final Map<String, SkuDetails> details = new HashMap<>();
	final Map<String, Purchase> purchases = new HashMap<>();

	public SkuDetails getSkuDetails(String sku) {
		return details.get(sku);
	}

	public Purchase getPurchase(String sku) {
		return purchases.get(sku);
	}
}
