/*
 * A loader that runs one request and reports to its listener.
 */
package com.drateno.android.ops.net;

public interface HttpLoader {
	void connect(HttpRequestInfo info);

	void setListener(HttpRequestListener listener);
}
