package com.drateno.sdk.basic;

/**
 * Google Play 配置
 */
public class SdkConfigGoogle {

	/** basic config key of the Google Play public key */
	public static final String KEY_GOOGLE_PUBLISH_KEY = "google_publish_key";

	/** set by BasicAdapterGooglePlay.onCreateApplication, read by PayAdapterGooglePlay */
	public static String GOOGLE_PUBLISH_KEY;
}
