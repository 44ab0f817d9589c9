/*
 * An OPS callback that gives a ResultCode and a message.
 */
package com.drateno.android.ops.utils;

public interface Yodo1OpsCallback {
	enum ResultCode {
		Success, Failed, Cancel
	}

	void onResult(ResultCode code, String message);
}
