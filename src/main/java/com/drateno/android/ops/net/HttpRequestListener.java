/*
 * Callbacks for a request: before it starts, on progress, on a response with its code and body, on
 * failure and on cancel.
 */
package com.drateno.android.ops.net;

public interface HttpRequestListener {
	void onPreConnect();

	void onUpdate(NetProcessInfo processInfo);

	void onPostConnect(int httpResponseCode, byte[] data);

	void onFailed();

	void onCanceled();
}
