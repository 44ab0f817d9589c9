/*
 * Pairs a user id with a device id and signs a fixed prefix, then uid, then deviceId, in that
 * order, so swapping the two values changes the hash. Yodo1OpsUserCenter sends this same type for
 * both the replace and the transfer calls.
 */
package com.drateno.android.ops.usercenter;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceReplaceRequest extends UserCenterRequestBase {

	private String deviceId;
	private String uid;
	

	
	@Override
	protected void fillRequestData(JSONObject dataJsonObj) throws JSONException {
		dataJsonObj.put("channel_code", channelCode);
		dataJsonObj.put("game_appkey", gameAppkey);
		dataJsonObj.put("uid", uid);
		dataJsonObj.put("device_id", deviceId);
		dataJsonObj.put("region_code", regionCode);
	}
	
	@Override
	protected String getToSignString() {
		return "vendor-sdk.example"+this.uid+this.deviceId;
	}
	
	
	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}
	
	public void setUid(String uid) {
		this.uid = uid;
	}
	
	
}
