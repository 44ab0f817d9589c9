package com.drateno.android.sdk.callback;

/**
 * Pay platforms offered by the cashier screen.
 */
public interface Yodo1PayViewCallback {

	enum Platform {
		UNKNOWN(0), ALIPAY(1), WECHAT(2);

		private int value;

		private Platform(int value) {
			this.value = value;
		}

		public int val() {
			return value;
		}
	}
}
