/*
 * Carries an OPS result: the request type, a success flag, an error code, a message, the raw body,
 * a parsed object and JSON.
 */
package com.drateno.android.ops.net;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

/**
 * Result of an OPS request handed to Yodo1RequestListener.
 */
public class Yodo1SDKResponse {
	private int requestType;
	private boolean success;
	private int errorCode;
	private String message;
	private byte[] rawData;
	private Object dataParse;
	private JSONObject response;

	/**
	 * errorCode stays 0 when this constructor is used.
	 */
	public Yodo1SDKResponse(int requestType, boolean success) {
		this.requestType = requestType;
		this.success = success;
	}

	public Yodo1SDKResponse(int requestType, boolean success, int errorCode) {
		this(requestType, success);
		this.errorCode = errorCode;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public byte[] getRawData() {
		return rawData;
	}

	public void setRawData(byte[] rawData) {
		this.rawData = rawData;
	}

	/**
	 * The body as UTF-8 text, or null when there is none.
	 */
	public String getResponseString() {
		// With no body the result is null, not an empty string.
		if (rawData == null) {
			return null;
		}
		try {
			// The Java platform must support UTF-8, so the catch below does not run in practice.
			return new String(rawData, "utf-8");
		} catch (UnsupportedEncodingException e) {
			return null;
		}
	}

	public void setDataParse(Object dataParse) {
		this.dataParse = dataParse;
	}

	public void setResponse(JSONObject response) {
		this.response = response;
	}
}
