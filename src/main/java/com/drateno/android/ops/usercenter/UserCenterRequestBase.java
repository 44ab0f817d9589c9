/*
 * Template for user-center requests: subclasses supply the payload fields and the text to sign,
 * and getSubmitString wraps them as {"data": ..., "sign": MD5(text)}. All setters must run before
 * getSubmitString, because both the sign and the payload read the fields at that moment.
 */
package com.drateno.android.ops.usercenter;

import com.drateno.sdk.kit.MD5EncodeUtil;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class UserCenterRequestBase {


	protected String channelCode;
	protected String gameAppkey;
	protected String regionCode;
	

	

	
	protected abstract void fillRequestData(JSONObject dataJsonObj) throws JSONException; 
	protected abstract String getToSignString();
	
	
	public String getSubmitString() {
		JSONObject object = new JSONObject();
		JSONObject dataJsonObj = new JSONObject();
		
		
		String sign = MD5EncodeUtil.MD5Encode(getToSignString());
		// The sign is computed before the payload is filled; on a JSON error the trace is printed
		// and a partial object is returned instead of throwing.
		try {
			
			fillRequestData(dataJsonObj);
			
			object.put("data", dataJsonObj);
			object.put("sign", sign);
		} catch (JSONException e){
			e.printStackTrace();
		}
		return object.toString();
	}
	
	public void setChannelCode(String code) {
		this.channelCode = code;
	}
	
	public void setGameAppkey(String appKey) {
		this.gameAppkey = appKey;
	}
	
	public void setRegionCode(String regionCode) {
		this.regionCode = regionCode;
	}
	
	
}
