/*
 * Requests network access from a permission service when the game's publish channel equals
 * CHANNEL_CODE, and reports the outcome through a callback. getNetPermissionForZCSX answers
 * Success at once for other channels, or when the last grant was under 50 seconds ago; otherwise
 * it calls connect. connect posts one form field on a background thread. It sends a 1 (granted) or
 * 0 (refused or failed) message to a Handler on the main looper, which records the grant time and
 * invokes the callback. getPermissionTime is the state shared between that handler and the
 * throttle check.
 */
package com.drateno.android.ops.other;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.drateno.android.ops.net.Yodo1OPSBuilder;
import com.drateno.android.ops.utils.Yodo1OpsCallback.ResultCode;
import com.drateno.sdk.kit.YLog;
import com.drateno.sdk.kit.Yodo1PropertiesUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class Yodo1ZCSXUtils {
	public static final String URL_NET_PERMISSION = "http://net-permission.example:8888/rw/service/accesswan.html";
	public static final int REQUEST_CODE_GET_NET_PERMISSION = 201112;
	public static final String CHANNEL_CODE = "ZCSX";
	
	/**
	 * Millisecond time of the last granted request; 0 means none yet, so the first check always
	 * goes to the network.
	 */
	private long getPermissionTime = 0;
	private final int DELAY = 50000; // 50秒
	private static Yodo1ZCSXUtils instance;

	private Yodo1ZCSXUtils() {

	}

	public static Yodo1ZCSXUtils getInstance() {
		if (instance == null) {
			instance = new Yodo1ZCSXUtils();
		}
		return instance;

	}
	
	/**
	 * Serialises a fixed two-key JSON object that connect sends as the requestapp form value.
	 */
	private String getParams(Context context){
		JSONObject job = new JSONObject();
		try{
			
			job.put("pass", "1");
			job.put("ip", "203.0.113.12");
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return job.toString();
	}
	
	private String getParamsForNetPermission(Context context){
		JSONObject job = new JSONObject();
		try{
			JSONObject easybuyData = new JSONObject();
			easybuyData.put("pass", "1");
			job.put("requestapp", easybuyData.toString());
		}catch(Exception e){
			e.printStackTrace();
		}
		return job.toString();
	}
	
	private void connect(final Context context, final Yodo1ZCSXCallback callback){
		// Results are posted to the main looper so the callback and the getPermissionTime update
		// run on the main thread, not on the worker thread.
		final Handler handler = new Handler(context.getMainLooper()){
			@Override
			public void handleMessage(Message msg) {
				if(msg.what == 1){
					// Only a grant refreshes the timestamp, so after a refusal the next call
					// retries the network immediately.
					getPermissionTime = System.currentTimeMillis();
					if(callback != null){
						callback.onResultForNetPermission(ResultCode.Success);
					}
				}else{
					if(callback != null){
						callback.onResultForNetPermission(ResultCode.Failed);
					}
				}
			}
		};
		
		new Thread(new Runnable(){
			@Override
			public void run(){
				String local = Yodo1PropertiesUtils.getInstance().getBasicConfigValue("ops_server_url");
				// A configured ops_server_url replaces the default address, with the fixed service
				// path appended to it.
				HttpPost post = new HttpPost(TextUtils.isEmpty(local) ? URL_NET_PERMISSION : local + "/rw/service/accesswan.html");
				List<BasicNameValuePair> params =new ArrayList<BasicNameValuePair>();
				
				BasicNameValuePair valuePair = new BasicNameValuePair("requestapp", getParams(context)); 
				params.add(valuePair);
				
				YLog.i("params = " + params.toString());
				HttpClient client = new DefaultHttpClient();
				try {
					post.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
					HttpResponse response = client.execute(post);
					
					// Only HTTP 200 with a JSON "status" of "0" counts as granted. A non-200 code,
					// an unparsable body, any other status or a caught I/O error all send 0.
					if(response.getStatusLine().getStatusCode() == 200){
						String resultStr = EntityUtils.toString(response.getEntity());
						try{
							JSONObject jsonObj = new JSONObject(resultStr);
							String status = jsonObj.optString("status");
							if("0".equals(status)){
								handler.sendEmptyMessage(1);
							}else{
								handler.sendEmptyMessage(0);
							}
						}catch(JSONException e){
							e.printStackTrace();
							handler.sendEmptyMessage(0);
						}
						YLog.i("Yodo1ZCSX , result = " + resultStr);
					}else{
						handler.sendEmptyMessage(0);
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
					handler.sendEmptyMessage(0);
				} catch (ClientProtocolException e) {
					e.printStackTrace();
					handler.sendEmptyMessage(0);
				} catch (IOException e) {
					e.printStackTrace();
					handler.sendEmptyMessage(0);
				}
				// Reached after both the success path and every caught failure, releasing the
				// client's connections.
				client.getConnectionManager().shutdown();
			}
		}).start();
	}

	public void getNetPermissionForZCSX(Context context, Yodo1ZCSXCallback callback){
		String channelCode = Yodo1OPSBuilder.getInstance().getGamePublishChannelCode();
		boolean isZCSX = CHANNEL_CODE.equals(channelCode);
		if(isZCSX){
			// Example: a grant at time T makes calls before T+50000 ms succeed with no request; at
			// T+50000 or later connect runs again.
			if((System.currentTimeMillis() - getPermissionTime) < DELAY){
				if(callback != null){
					callback.onResultForNetPermission(ResultCode.Success);
				}
			}else{
				connect(context,callback);
			}
		}else{
			if(callback != null){
				callback.onResultForNetPermission(ResultCode.Success);
			}
		}
	}
}
