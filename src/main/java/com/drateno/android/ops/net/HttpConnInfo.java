package com.drateno.android.ops.net;

/**
 * A request of the OPS servers: its request type, the listener told of the result, and the
 * response body once it arrives.
 */
public class HttpConnInfo extends HttpRequestInfo {
	private int requestType;
	private Object responseParse;
	private Yodo1RequestListener listener;
	private byte[] responseData;

	public HttpConnInfo(String url) {
		super(url);
	}

	public void setListener(int requestType, Object responseParse, Yodo1RequestListener listener) {
		this.requestType = requestType;
		this.responseParse = responseParse;
		this.listener = listener;
	}

	public int getRequestType() {
		return requestType;
	}

	public Object getResponseParse() {
		return responseParse;
	}

	public Yodo1RequestListener getListener() {
		return listener;
	}

	public byte[] getResponseData() {
		return responseData;
	}

	public void setResponseData(byte[] responseData) {
		this.responseData = responseData;
	}
}
