/*
 * A general result callback. Each ResultCode has a fixed int.
 */
package com.drateno.android.sdk.callback;

public interface Yodo1ResultCallback {

	enum ResultCode {
		/**
		 * value() returns these numbers, which are 0, 1 and 2.
		 */
		Failed(0), Success(1), Cancel(2);

		private int value;

		private ResultCode(int value) {
			this.value = value;
		}

		public int value() {
			return value;
		}
	}

	void onResult(ResultCode resultCode, String response);
}
