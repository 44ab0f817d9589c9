/* Stand-in for the Google Play in-app billing helper's SkuDetails (not the real library): a product's listing as StoreCatalogue holds it. */
package com.android.vending.billing.util;

public class SkuDetails {
	private final String title;
	private final String description;
	private final String price;
	private final long priceMicros;
	private final String currencyCode;

	SkuDetails(String title, String description, String price, long priceMicros, String currencyCode) {
		this.title = title;
		this.description = description;
		this.price = price;
		this.priceMicros = priceMicros;
		this.currencyCode = currencyCode;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public String getPrice() {
		return price;
	}

	public long getPriceMicros() {
		return priceMicros;
	}

	public String getCurrencyCode() {
		return currencyCode;
	}
}
