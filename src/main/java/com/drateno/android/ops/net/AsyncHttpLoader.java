/*
 * An AsyncTask that takes HttpConnInfo and also implements HttpLoader and Handler.Callback. Its
 * methods return null or false, or do nothing.
 */
package com.drateno.android.ops.net;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

class AsyncHttpLoader extends AsyncTask<HttpConnInfo, NetProcessInfo, NetProcessInfo> implements HttpLoader, Handler.Callback {

	@Override
	protected NetProcessInfo doInBackground(HttpConnInfo... params) {
		return null;
	}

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
