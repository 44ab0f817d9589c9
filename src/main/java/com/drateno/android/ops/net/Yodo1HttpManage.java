/*
 * A singleton that sends HttpConnInfo requests through the inherited HttpManage.connect and turns
 * the raw outcome into a Yodo1SDKResponse for that request's own listener. connect sets a
 * plain-text UTF-8 Content-Type and posts the send to the main looper. A MyRequestListener bound
 * to each HttpConnInfo translates loader callbacks: cancellation gives error code 10103, failure
 * gives 10104, and a delivered body is parsed as JSON, where a non-zero error_code means failure.
 * No response object is built when the request has no listener.
 */
package com.drateno.android.ops.net;

import android.os.Handler;
import android.os.Looper;

import com.drateno.sdk.kit.Base64;
import com.drateno.sdk.kit.YLog;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class Yodo1HttpManage extends HttpManage {

	private static final String TAG = "Yodo1HttpManage";

	/**
	 * Created on the first getInstance call and returned on every later call.
	 */
	private static Yodo1HttpManage instance;

	public static Yodo1HttpManage getInstance() {
		if (instance == null) {
			instance = new Yodo1HttpManage();
		}
		return instance;
	}

	private Yodo1HttpManage() {

	}

	/**
	 * Each request gets its own MyRequestListener, so callbacks from overlapping requests reach
	 * the matching HttpConnInfo.
	 */
	private void superConnect(final HttpConnInfo connInfo) {
		super.connect(connInfo, new MyRequestListener(connInfo));
	}

	class MyRequestListener implements HttpRequestListener {
		private HttpConnInfo requestInfo;

		public MyRequestListener(HttpConnInfo connInfo) {
			requestInfo = connInfo;
		}

		/**
		 * For example, {"error_code":0} is a success with the JSON attached, and
		 * {"error_code":5,"error_msg":"x"} fails with code 5 and message "x". A null body fails
		 * with 10102, as does text that is not valid JSON. An UnsupportedEncodingException fails
		 * with code 0.
		 */
		private Yodo1SDKResponse getResponseObject(HttpConnInfo connInfo) {
			boolean success = false;
			byte[] responseData = connInfo.getResponseData();
			String message = null;
			int errorCode = 0;
			JSONObject response = null;
			if (responseData == null) {
				success = false;
				errorCode = 10102;
			} else {
				try {
					String responseString = new String(responseData, "utf-8");
					YLog.i("response="+responseString);
					response = new JSONObject(responseString);
					// optInt returns 0 for a missing key, so a JSON object without error_code
					// counts as success.
					if (response.optInt("error_code") != 0) {
						success = false;
						errorCode = response.getInt("error_code");
						message = response.optString("error_msg");
						YLog.i("error message=" + message);
					} else {
						success = true;
					}

				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
					success = false;
				} catch (JSONException e) {
					e.printStackTrace();
					errorCode = 10102;
					success = false;
				}

			}
			Yodo1SDKResponse responseObject = new Yodo1SDKResponse(connInfo.getRequestType(), success, errorCode);
			// The raw bytes are attached in every case, but the parsed JSON only on success.
			responseObject.setRawData(responseData);
			responseObject.setDataParse(connInfo.getResponseParse());
			responseObject.setMessage(message);
			if (success) {
				responseObject.setResponse(response);
			}
			return responseObject;
		}

		@Override
		public void onCanceled() {
			if (requestInfo.getListener() != null) {
				// Cancellation carries no data, only the request type, code 10103 and the response
				// parser.
				Yodo1SDKResponse responseObject = new Yodo1SDKResponse(requestInfo.getRequestType(), false,
						10103);
				responseObject.setDataParse(requestInfo.getResponseParse());
				requestInfo.getListener().onYodo1RequestComplete(responseObject);
			}
		}

		@Override
		public void onFailed() {
			if (requestInfo.getListener() != null) {
				Yodo1SDKResponse responseObject = new Yodo1SDKResponse(requestInfo.getRequestType(), false);
				responseObject.setSuccess(false);
				responseObject.setErrorCode(10104);
				responseObject.setDataParse(requestInfo.getResponseParse());
				requestInfo.getListener().onYodo1RequestComplete(responseObject);
			}
		}

		@Override
		public void onPostConnect(int httpResponseCode, byte[] data) {
			// The body is stored on the request even when no listener is registered to receive it.
			requestInfo.setResponseData(data);
			if (requestInfo.getListener() != null) {
				Yodo1SDKResponse responseObject = getResponseObject(requestInfo);
				requestInfo.getListener().onYodo1RequestComplete(responseObject);
			}
		}

		@Override
		public void onUpdate(NetProcessInfo processInfo) {
		}

		@Override
		public void onPreConnect() {
		}

	}

	private static byte[] certificateData = Base64
			.decode("MIIEnjCCA4agAwIBAgIDAVYcMA0GCSqGSIb3DQEBBQUAMEAxCzAJBgNVBAYTAlVTMRcwFQYDVQQKEw5HZW9UcnVzdCwgSW5jLjEYMBYGA1UEAxMPR2VvVHJ1c3QgU1NMIENBMB4XDTEyMDQwODIwNTYxM1oXDTEzMDQxMTEyMjQwMVowgbYxKTAnBgNVBAUTIE1TSUMvcllNOWFDU3BsSkk3TDMtN1lHSzc3UXdJTUh6MQswCQYDVQQGEwJDTjEQMA4GA1UECBMHQmVpamluZzEQMA4GA1UEBxMHQmVpamluZzEwMC4GA1UECgwn5YyX5Lqs5ri46YGT5piT572R57uc5paH5YyW5pyJ6ZmQ5YWs5Y+4MRAwDgYDVQQLEwdJVCBEZXB0MRQwEgYDVQQDDAsqLnlvZG8xLmNvbTCCASIwDQYJKoZIhvcNAQEBBQADggEPADCCAQoCggEBAOqZ1pwv8Z8csrBHTDjqFiL9uRN0sModva2j1k2TgSKeQImriovBTIQjbh4ZTTP6YYy5IDcxkV2ChQUdjtA/egHxCDfNNKMC63AxGngTFIV6W0HAwPe/rQpXdgB8Ra5lRQwrDr5h96b0Tnu0grTQ28traTjMaEnnTkHEK1r2O9+ueU1sJTKEbi4Vt/SbU1O+Ri1APg6z3S0JNtRPLI1fSF9cdUljwP3xlZ0lo3wxn5hcwB9chJsYIcgcxDdwsdZk5Wax/C0bLSpnG54O6sqIsftVfp5rX1Ec1+7zzURdC8fvTKotLWj6m6JGvAYqlR4tE5ZuNKd5Ii/vfVivd0vQDA0CAwEAAaOCASgwggEkMB8GA1UdIwQYMBaAFEJ5VBthzVUrPmPVPEhX9Z/7Rc5KMA4GA1UdDwEB/wQEAwIEsDAdBgNVHSUEFjAUBggrBgEFBQcDAQYIKwYBBQUHAwIwIQYDVR0RBBowGIILKi55b2RvMS5jb22CCXlvZG8xLmNvbTA9BgNVHR8ENjA0MDKgMKAuhixodHRwOi8vZ3Rzc2wtY3JsLmdlb3RydXN0LmNvbS9jcmxzL2d0c3NsLmNybDAdBgNVHQ4EFgQUru+zVFX2cm+Vz7l8wO/zedV6sW0wDAYDVR0TAQH/BAIwADBDBggrBgEFBQcBAQQ3MDUwMwYIKwYBBQUHMAKGJ2h0dHA6Ly9ndHNzbC1haWEuZ2VvdHJ1c3QuY29tL2d0c3NsLmNydDANBgkqhkiG9w0BAQUFAAOCAQEADW07xBYkq0QD/9n+fAp+xW/sjGP+wETDzEwMsFW44xPHJHmdNI1WtsRv8bsVh6VENdUQlukb9gtungnV1DMYPTUGYy5Bqye40eqz5XdB2nrbuLdhbS0q6Qkyram1x3e8jDMomru2Vcj++LHqjR6AuWagi6sc0/2PZwnN9VPm+YvwZ/TTAPomHkGm++nDhiMLd6Qo1m1gRp4LnCzTaEAYongKG54pQAKHcxZRxpkcpUTz+pO/8r8SNxXZEcG7GMxMAmZUs5b9A5I+sQ28tXY6SaS+q5dxW5i1wGcpsZ+fyaTmxeIZuVE/WWARoZSn4swu8laYD+KwIwHI0sBqMxdNqQ==");

	/**
	 * The header is set before posting, so it is already present when superConnect runs on the
	 * main thread. connect itself returns immediately.
	 */
	public void connect(final HttpConnInfo httpConnInfo) {
		httpConnInfo.setHeader("Content-Type", "text/plain;charset=UTF-8");
		new Handler(Looper.getMainLooper()).post(new Runnable() {

			@Override
			public void run() {
				superConnect(httpConnInfo);
			}
		});
	}
}
