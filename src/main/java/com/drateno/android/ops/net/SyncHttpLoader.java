/*
 * An HttpLoader and Handler.Callback with no background task. handleMessage returns false, and
 * connect and setListener perform no work.
 */
package com.drateno.android.ops.net;

import android.os.Handler;
import android.os.Message;

class SyncHttpLoader implements HttpLoader, Handler.Callback {
	@Override
	public boolean handleMessage(Message msg) {
		return false;
	}

	@Override
	public void connect(HttpRequestInfo info) {

	}

	@Override
	public void setListener(HttpRequestListener listener) {

	}

}
