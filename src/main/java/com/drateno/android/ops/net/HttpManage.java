package com.drateno.android.ops.net;

public class HttpManage {

	/**
	 * Runs the request on a new AsyncApacheLoader, which must be started on the main thread.
	 */
	public void connect(HttpRequestInfo info, HttpRequestListener listener) {
		AsyncApacheLoader loader = new AsyncApacheLoader(this);
		loader.setListener(listener);
		loader.connect(info);
	}
}
