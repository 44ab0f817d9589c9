/*
 * Reports the result of the network permission check as a ResultCode.
 */
package com.drateno.android.ops.other;

import com.drateno.android.ops.utils.Yodo1OpsCallback.ResultCode;

public interface Yodo1ZCSXCallback {
	void onResultForNetPermission(ResultCode resultCode);
}
