/*
 * Holds the settings of one HTTP request. The defaults are GET, a timeout of 30000 and an empty
 * header map. The constructor parses the url, and a malformed one is logged and left null.
 */
package com.drateno.android.ops.net;

import com.drateno.sdk.kit.YLog;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

/**
 * One HTTP request. A malformed url leaves getUrl() null, so the loader reports a failure.
 */
public class HttpRequestInfo {
	private URL url;
	private String method = "GET";
	private boolean postStringEntity;
	private String postString;
	private HashMap<String, Object> postParams;
	private HashMap<String, String> queryParams;
	/**
	 * Created empty up front, so setHeader can add to it at once.
	 */
	private HashMap<String, String> headers = new HashMap<String, String>();
	private boolean postFormData;
	private boolean zcsxPostData;
	private boolean certificate;
	private byte[] certificateData;
	private int timeout = 30000;

	public HttpRequestInfo(String url) {
		try {
			this.url = new URL(url);
		} catch (MalformedURLException e) {
			YLog.e("bad url: " + url);
		}
	}

	public URL getUrl() {
		return url;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	/**
	 * The comparison ignores case, so "post" also counts as POST. Any other method string counts
	 * as not POST.
	 */
	public boolean isPost() {
		return "POST".equalsIgnoreCase(method);
	}

	public boolean isPostStringEntity() {
		return postStringEntity;
	}

	/**
	 * The boolean overload only sets the flag. The String overload below stores the body, and the
	 * getter returns that string, not the flag.
	 */
	public void setPostStringEntity(boolean postStringEntity) {
		this.postStringEntity = postStringEntity;
	}

	public String getPostStringEntity() {
		return postString;
	}

	public void setPostStringEntity(String postString) {
		this.postString = postString;
	}

	public HashMap<String, Object> getPostParams() {
		return postParams;
	}

	public HashMap<String, String> getQueryParams() {
		return queryParams;
	}

	public boolean isPostFormData() {
		return postFormData;
	}

	public boolean isZCSXPostData() {
		return zcsxPostData;
	}

	public HashMap<String, String> getHeaderFields() {
		return headers;
	}

	public void setHeader(String name, String value) {
		// Setting a name that already exists replaces its value.
		headers.put(name, value);
	}

	public boolean isCertificate() {
		return certificate;
	}

	public byte[] getCertificateData() {
		return certificateData;
	}

	public int getTimeout() {
		return timeout;
	}
}
