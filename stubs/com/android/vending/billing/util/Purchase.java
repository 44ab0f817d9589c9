/* Stand-in for the Google Play in-app billing helper's Purchase (not the real library): an item the store holds for the user until consumed. */
package com.android.vending.billing.util;

public class Purchase {
	final String sku;
	final String orderId;

	Purchase(String sku, String orderId) {
		this.sku = sku;
		this.orderId = orderId;
	}
}
