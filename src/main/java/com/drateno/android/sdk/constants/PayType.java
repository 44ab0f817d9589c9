package com.drateno.android.sdk.constants;

/**
 * Payment routes: the channel's own SDK, WeChat, Alipay or the phone carrier.
 */
public enum PayType {
	channel, wechat, alipay, carriers
}
