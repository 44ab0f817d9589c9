/*
 * Defines the single result callback used by the adapters: onResult gets a status (failed 0,
 * success 1, cancel 2), an error code grouped as 1xx for login and 2xx for pay, and a message.
 */
package com.drateno.sdk.adapter.callback;

/**
 * <p>
 * SDK 通用回调
 *
 */
public interface ChannelSDKCallback {

	public static final int STATUS_FAILED  = 0;
	public static final int STATUS_SUCCESS = 1;
	public static final int STATUS_CANCEL  = 2;

	public static final int ERROR_LOGIN = 0;
	public static final int ERROR_LOGIN_NETWORK = 102;
	public static final int ERROR_LOGIN_ACCOUNT = 103;
	public static final int ERROR_LOGIN_PLUGIN = 104;

	public static final int ERROR_PAY = 0;
	public static final int ERROR_PAY_NETWORK = 202; // 网络错误
	public static final int ERROR_PAY_MISSORDER = 203; // 订单错误
	public static final int ERROR_PAY_PLUGIN = 204; // 插件错误
	public static final int ERROR_PAY_ACCOUNT = 205; // 账号错误

	public void onResult(int status, int error, String msg);

}
