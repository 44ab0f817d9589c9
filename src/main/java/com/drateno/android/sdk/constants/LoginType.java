/*
 * Login methods, each carrying a numeric value, a Chinese display name and a channel code string.
 */
package com.drateno.android.sdk.constants;

public enum LoginType {
	Channel(0, "支付渠道账号登陆", "Channel"), Device(1, "设备登陆", "Device"), Google(2,
			"谷歌账号登陆", "Google"), Drateno(3, "游道易账号登录", "Drateno");

	private int value;
	private String name;
	private String channelCode;

	LoginType(int value, String name, String channelCode) {
		this.value = value;
		this.name = name;
		this.channelCode = channelCode;
	}

	public String getChannelCode() {
		return channelCode;
	}

	public String getName() {
		return name;
	}

	/**
	 * Returns the display name, so string concatenation shows the Chinese label; name() still
	 * gives the constant identifier.
	 */
	public String toString() {
		return name;
	}

	public int value() {
		return value;
	}
}
