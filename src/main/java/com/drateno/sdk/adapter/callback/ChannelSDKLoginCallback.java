package com.drateno.sdk.adapter.callback;

/**
 * Result of a channel SDK login. In onFailed, code 1 means the user cancelled.
 */
public interface ChannelSDKLoginCallback {

	public void onLogin(String token, String uid, String extra);

	public void onFailed(int code, String msg);
}
