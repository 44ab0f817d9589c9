/*
 * Receives the finished OPS response.
 */
package com.drateno.android.ops.net;

public interface Yodo1RequestListener {
	void onYodo1RequestComplete(Yodo1SDKResponse response);
}
