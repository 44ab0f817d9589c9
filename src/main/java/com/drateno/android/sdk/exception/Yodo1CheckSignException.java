package com.drateno.android.sdk.exception;

/**
 * The package signature does not match check_sign.
 */
public class Yodo1CheckSignException extends Exception {

	public Yodo1CheckSignException() {
		super("package signature check failed");
	}
}
