/*
 * Holds a request's outcome. The result code is set once in the constructor, while the status code
 * and body are set separately.
 */
package com.drateno.android.ops.net;

public class HttpResultInfo {
	/**
	 * The result codes are 0 for OK and 1 for error. They are separate from statusCode, which
	 * stays 0 until it is set.
	 */
	public static final int RESPONSECODE_OK = 0;
	public static final int RESPONSECODE_ERROR = 1;

	private int responseCode;
	private int statusCode;
	private byte[] data;

	public HttpResultInfo(int responseCode) {
		this.responseCode = responseCode;
	}

	public int getResponseCode() {
		return responseCode;
	}

	public int getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	public byte[] getData() {
		return data;
	}

	public void setData(byte[] data) {
		this.data = data;
	}
}
