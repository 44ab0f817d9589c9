/*
 * Runs one HTTP GET or POST per instance as an AsyncTask using Apache HttpClient, and hands the
 * outcome to an HttpRequestListener on the main thread. connect calls execute, and doInBackground
 * logs and times process. process appends query parameters to the URL, builds any POST body,
 * copies the request's headers, reads the whole response into memory through the shared mBuffer,
 * and wraps it in an HttpResultInfo marked OK or ERROR. onPostExecute routes that result to
 * onFailed or onPostConnect, then clear() drops the buffer and listener, so an instance cannot
 * serve a second request. setListener must come before connect, because onPreExecute already calls
 * the listener. NetProcessInfo progress is published only when mSuppressPublish is false, and it
 * starts true.
 */
package com.drateno.android.ops.net;

import android.os.AsyncTask;

import com.drateno.android.ops.multipart.ByteArrayPartSource;
import com.drateno.android.ops.multipart.FilePart;
import com.drateno.android.ops.multipart.MultipartHttpEntity;
import com.drateno.android.ops.multipart.Part;
import com.drateno.android.ops.multipart.StringPart;
import com.drateno.android.ops.utils.ParamUtils;
import com.drateno.sdk.kit.YLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;

public class AsyncApacheLoader extends AsyncTask<HttpRequestInfo, NetProcessInfo, HttpResultInfo> implements HttpLoader {
	/**
	 * Receives every lifecycle callback. Each use is null-checked, and clear() sets it to null
	 * once the result has been delivered.
	 */
	protected HttpRequestListener mListener;

	public static final int ERROR_NETWORKERROR = 0;

	public static final int ERROR_CONNECTIONERROR = 1;

	public static final int ERROR_SERVERERROR = 2;

	private static final int BUFFER_SIZE = 10240;

	/**
	 * Set only in onPostExecute. terminate reads it so that a finished task is not cancelled.
	 */
	protected boolean mCompleted = false;

	protected boolean mCancelled = false;

	/**
	 * While true, process never creates its NetProcessInfo. Every access to that object is
	 * therefore guarded by this flag, and none is null-safe on its own.
	 */
	protected boolean mSuppressPublish = true;

	protected SSLVerifier mSslVerifier;

	/**
	 * One chunk of the response body is read into this buffer per loop pass in process. clear()
	 * nulls it, so a second run would fail on the first read.
	 */
	protected byte[] mBuffer = new byte[BUFFER_SIZE];

	private Object mTag;

	public AsyncApacheLoader(HttpManage requestManage) {

	}

	/**
	 * Chooses the POST body in a fixed order: a raw string entity wins; otherwise the params map
	 * becomes multipart or url-encoded. A null or empty map yields null, so the POST is sent
	 * without a body. A null map value makes toString throw, and process turns that into an error
	 * result.
	 */
	private HttpEntity buildHttpEntity(HttpRequestInfo http) throws UnsupportedEncodingException {
		HttpEntity entity = null;
		if (http.isPostStringEntity()) {
			String query = http.getPostStringEntity();
			YLog.i("http params=" + query);
			entity = new StringEntity(query, "utf-8");
		} else {
			HashMap<String, Object> param = http.getPostParams();
			// http post is application/xwww-form-urlencoded
			if (param != null && param.size() > 0) {
				YLog.i("http params=" + ParamUtils.map2QueryString(param));
				if (http.isPostFormData()) {
					// The array is sized to the map and i advances once per key, so every slot is
					// filled. For example, {a=1, b=byte[]} becomes a StringPart a and a FilePart
					// b.
					Part[] parts = new Part[param.size()];
					int i = 0;
					for (String name : param.keySet()) {
						Object value = param.get(name);
						if (value instanceof byte[]) {
							// Byte-array values are sent as file parts whose source name is "f".
							// All other values are sent as their toString text.
							parts[i] = new FilePart(name, new ByteArrayPartSource("f", (byte[]) value));
						} else {
							parts[i] = new StringPart(name, value.toString());
						}
						i++;
					}
					entity = new MultipartHttpEntity(parts);
				} else {
					Iterator<String> itr = param.keySet().iterator();
					List<NameValuePair> values = new ArrayList<NameValuePair>();
					while (itr.hasNext()) {
						String name = itr.next();
						Object value = param.get(name);
						values.add(new BasicNameValuePair(name, value.toString()));
					}
					entity = new StringEntity(ParamUtils.list2QueryString(values), "utf-8");
				}
			}
		}
		return entity;
	}

	/**
	 * Returns null when there are no query parameters, which tells process to leave the URL
	 * unchanged.
	 */
	private String buildQueryParams(HttpRequestInfo http) {
		return AsyncApacheLoader.toHttpParam(http.getQueryParams());
	}

	/**
	 * Called from onPostExecute. It is not called after cancellation, so a cancelled task keeps
	 * its references.
	 */
	public void clear() {
		mBuffer = null;
		mListener = null;
		mSslVerifier = null;
	}

	/**
	 * 構造帶SSL協議的HTTPClient
	 */
	private HttpClient getHttpsHttpClient(HttpRequestInfo info) {
		// info's timeout limits both connecting and each blocking socket read. If any step throws,
		// a DefaultHttpClient with default settings is returned instead.
		DefaultHttpClient client = null;
		try {
			// system trust store with host name verification
			SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();

			// The client speaks HTTP/1.1 with UTF-8 as the content charset.
			HttpParams params = new BasicHttpParams();
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);
			HttpConnectionParams.setConnectionTimeout(params, info.getTimeout());
			HttpConnectionParams.setSoTimeout(params, info.getTimeout());

			SchemeRegistry schemeRegistry = new SchemeRegistry();
			// Plain http on port 80 and https on port 443 share one ThreadSafeClientConnManager.
			// process shuts that manager down after every request.
			schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
			schemeRegistry.register(new Scheme("https", sf, 443));

			ClientConnectionManager ccm = new ThreadSafeClientConnManager(params, schemeRegistry);

			client = new DefaultHttpClient(ccm, params);
		} catch (Exception e) {
			client = new DefaultHttpClient();
		}
		return client;
	}

	/**
	 * 構造帶SSL協議的HTTPClient
	 */
	private HttpClient getHttpsHttpClient_(HttpRequestInfo urlinfo) {
		// This variant also sets a 16 KB socket buffer. It registers https only for https URLs,
		// using the single-certificate trust store built by getSSLSocketFactory instead of the
		// system one.
		DefaultHttpClient client = null;
		try {
			HttpParams params = new BasicHttpParams();
			// PARAM 1 - Very important http protocal version: 1.1 or 1.0
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			// PARAM 2 - Very important for non-ASCII tex!t
			HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);

			int timeoutMillis = urlinfo.getTimeout();
			// PARAM 3 - connection
			HttpConnectionParams.setConnectionTimeout(params, timeoutMillis);
			HttpConnectionParams.setSoTimeout(params, timeoutMillis);
			final int TEMP_BUFFER_SIZE = 16 * 1024;
			HttpConnectionParams.setSocketBufferSize(params, TEMP_BUFFER_SIZE);

			SchemeRegistry schemeRegistry = new SchemeRegistry();
			schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
			if (urlinfo.getUrl().getProtocol().equals("https")) {
				SSLSocketFactory factory = getSSLSocketFactory(urlinfo.isCertificate(), urlinfo.getCertificateData());
				schemeRegistry.register(new Scheme("https", factory, 443));
			}

			ClientConnectionManager ccm = new ThreadSafeClientConnManager(params, schemeRegistry);

			client = new DefaultHttpClient(ccm, params);
		} catch (Exception e) {
			client = new DefaultHttpClient();
		}
		return client;
	}

	/**
	 * Returns null unless needCA_Cert is true and cert is non-null. It also returns null when any
	 * of the listed exceptions is thrown, since each one is only printed.
	 */
	private SSLSocketFactory getSSLSocketFactory(boolean needCA_Cert, byte[] cert) {
		SSLSocketFactory factory = null;
		if (needCA_Cert && cert != null) {
			try {
				KeyStore trustStore = KeyStore.getInstance("PKCS12", "BC");
				// Loading with null arguments initialises an empty keystore. Without this step,
				// setCertificateEntry would throw KeyStoreException.
				trustStore.load(null, null);
				InputStream instream = null;
				if (cert != null) {
					CertificateFactory cf = CertificateFactory.getInstance("X.509");
					instream = new ByteArrayInputStream(cert);
					Certificate ca = cf.generateCertificate(instream);
					// The X.509 certificate parsed from cert becomes the only trusted entry, under
					// the alias "trust".
					trustStore.setCertificateEntry("trust", ca);
					instream.close();
				}
				factory = new SSLSocketFactoryEx(trustStore);
				factory.setHostnameVerifier(SSLSocketFactory.ALLOW_ALL_HOSTNAME_VERIFIER);
			} catch (KeyManagementException e) {
				e.printStackTrace();
			} catch (KeyStoreException e) {
				e.printStackTrace();
			} catch (NoSuchProviderException e) {
				e.printStackTrace();
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			} catch (CertificateException e) {
				e.printStackTrace();
			} catch (UnrecoverableKeyException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return factory;
	}

	/**
	 * AsyncTask allows execute only once per instance, so each request needs a new loader.
	 */
	@Override
	public void connect(HttpRequestInfo info) {
		execute(info);
	}

	@Override
	protected HttpResultInfo doInBackground(HttpRequestInfo... params) {
		HttpResultInfo result = null;
		// Only params[0] is used; any further requests passed in are ignored.
		if (params != null) {
			HttpRequestInfo info = params[0];
			StringBuffer log = new StringBuffer();
			log.append("url: ").append(info.getUrl()).append("\n");
			log.append("method: ").append(info.isPost() ? "POST" : "GET").append("\n");
			YLog.i(log.toString());
			// Wall-clock time around process, which covers client setup, sending and the full body
			// download.
			long beginning = System.currentTimeMillis();
			result = process(info);
			long duration = System.currentTimeMillis() - beginning;
			YLog.i("time: " + duration + "ms\n");
		}
		return result;
	}

	public Object getTag() {
		return mTag;
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		mCancelled = true;
		if (mListener != null)
			mListener.onCanceled();
	}

	@Override
	protected void onPostExecute(HttpResultInfo result) {
		if (mListener != null) {
			if (result.getResponseCode() != HttpResultInfo.RESPONSECODE_OK) {
				mListener.onFailed();
			} else {
				mListener.onPostConnect(result.getStatusCode(), result.getData());
			}
		}
		// Set before clear(), so terminate returns false from this point on.
		mCompleted = true;
		clear();
	}

	@Override
	protected void onPreExecute() {
		if (mListener != null)
			mListener.onPreConnect();
	}

	@Override
	protected void onProgressUpdate(NetProcessInfo... values) {
		if (mListener != null)
			mListener.onUpdate(values[0]);
	}

	/**
	 * The stages published in ncp.process are 0 at start, 1 once the client exists, 2 while
	 * reading, and 3 when done or failed.
	 */
	protected HttpResultInfo process(HttpRequestInfo connInfo) {
		HttpResultInfo res = null;
		NetProcessInfo ncp = null;
		HttpClient httpclient = null;
		try {
			ncp = null;
			if (!mSuppressPublish) {
				ncp = new NetProcessInfo();
				ncp.process = 0;
				publishProgress(ncp);
			}
			String baseUrl = connInfo.getUrl().toString();
			String query = buildQueryParams(connInfo);
			if (query != null && baseUrl != null) {
				if (baseUrl.contains("?")) {
					baseUrl += "&";
				} else {
					baseUrl += "?";
				}
				baseUrl += query;
			}
			HttpRequestBase request;
			if (connInfo.isPost()) {
				request = new HttpPost(baseUrl);
			} else {
				request = new HttpGet(baseUrl);
			}

			int statusCode = -1;

			// This client ignores connInfo's certificate settings.
			httpclient = getHttpsHttpClient(connInfo);
			// Stage 1 is not published here. It goes out with the next publish, which is either
			// the upload size or the response arrival.
			if (!mSuppressPublish)
				ncp.process = 1;

			if (connInfo.isPost()) {
				HttpPost post = (HttpPost) request;
				HttpEntity entity = buildHttpEntity(connInfo);
				if (entity != null) {
					if (!mSuppressPublish) {
						// Apache entities report a negative length when the size is unknown. That
						// value is passed on as it is.
						ncp.bytes2Upload = (int) entity.getContentLength();
						publishProgress(ncp);
					}
					post.setEntity(entity);

				}

				// The multipart content type carries the boundary. It is written into connInfo's
				// headers, and the header loop below copies it onto the request.
				if (entity instanceof MultipartHttpEntity) {
					connInfo.setHeader("Content-Type", entity.getContentType().getValue());
				} else if (connInfo.isZCSXPostData() == false) {
					request.setHeader("Content-Type", "application/x-www-form-urlencoded");
				}
			}
			HashMap<String, String> requestheaders = connInfo.getHeaderFields();
			if (requestheaders != null) {
				// These headers are applied after the form default, and setHeader replaces
				// existing values. A Content-Type in connInfo therefore overrides the url-encoded
				// default.
				for (String name : requestheaders.keySet()) {
					request.setHeader(name, requestheaders.get(name));
				}
			}

			if (request != null && request.getURI() != null) {
				YLog.i("Net Request=" + request.getURI().toString());

			}

			// Blocks on the worker thread, bounded by the connect and socket timeouts taken from
			// connInfo.
			HttpResponse response = httpclient.execute(request);
			statusCode = response.getStatusLine().getStatusCode();
			YLog.i("response code: " + statusCode);
			if (!mSuppressPublish)
				publishProgress(ncp);
			InputStream in = response.getEntity().getContent();

			if (!mSuppressPublish) {
				ncp.process = 2;
				// available() is only an estimate of readable bytes, not the full body length.
				ncp.bytes2Download = in.available();

			}

			// 获得输入流，输出流
			ByteArrayOutputStream bout = new ByteArrayOutputStream();
			int read;
			// The whole body accumulates in memory. Progress is published after each read of up to
			// 10240 bytes.
			while ((read = in.read(mBuffer)) != -1) {
				bout.write(mBuffer, 0, read);
				if (!mSuppressPublish) {
					ncp.downloadBytes = bout.size();
					publishProgress(ncp);
				}
			}

			in.close();
			byte[] data = bout.toByteArray();
			YLog.i("downloaded " + data.length + " bytes.");
			bout.close();

			if (!mSuppressPublish) {
				ncp.process = 3;
				publishProgress(ncp);
			}

			res = new HttpResultInfo(HttpResultInfo.RESPONSECODE_OK);
			res.setStatusCode(statusCode);
			res.setData(data);

		} catch (Exception e) {
			YLog.e("connection failed:" + e.toString());
			if (!mSuppressPublish) {
				ncp.process = 3;
				publishProgress(ncp);
			}
			res = new HttpResultInfo(HttpResultInfo.RESPONSECODE_ERROR);
		}
		// Each call builds its own client, so shutting the manager down here releases that
		// request's connections.
		if (httpclient != null)
			httpclient.getConnectionManager().shutdown();
		return res;
	}

	@Override
	public void setListener(HttpRequestListener listener) {
		mListener = listener;
	}

	public void setSSLVerifier(SSLVerifier sslVerifier) {
		mSslVerifier = sslVerifier;
	}

	public void setTag(Object tag) {
		mTag = tag;
	}

	/**
	 * Joins pairs as key=value with '&', appending keys and values as they are. For example, {a=1,
	 * b=null} gives "a=1&b=", in HashMap iteration order. A null or empty map gives null.
	 */
	private static final String toHttpParam(HashMap<String, String> params) {
		if (params != null && params.size() > 0) {
			StringBuffer b = new StringBuffer();
			boolean first = true;
			for (String key : params.keySet()) {
				Object value = params.get(key);
				if (!first) {
					b.append('&');
				} else {
					first = false;
				}
				b.append(key).append('=');
				if (value != null) {
					b.append(value);
				}
			}
			return b.toString();
		}

		return null;
	}

	/**
	 * 终止或者取消操作
	 */
	public boolean terminate() {
		// cancel(true) also interrupts the worker thread. mCompleted is set only in onPostExecute,
		// so a cancel can still succeed after doInBackground returns but before the result is
		// delivered.
		if (!mCompleted && !isCancelled()) {
			return cancel(true);
		} else {
			return false;
		}
	}

}
