/*
 * Checked exception whose message names the product id that could not be found.
 */
package com.drateno.android.sdk.exception;

public class ProductNotFindException extends Exception {

	public ProductNotFindException(String productId) {
		super("product not found: " + productId);
	}
}
