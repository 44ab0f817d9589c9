/*
 * Builds a device-login payload with channel, app key, device id and region, and signs a fixed
 * prefix plus device id and app key; channel and region are sent but not signed.
 */
package com.drateno.android.ops.usercenter;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceLoginRequest extends UserCenterRequestBase {

	private String deviceId;
	

	
	@Override
	protected void fillRequestData(JSONObject dataJsonObj) throws JSONException {
		dataJsonObj.put("channel_code", channelCode);
		dataJsonObj.put("game_appkey", gameAppkey);
		dataJsonObj.put("device_id", deviceId);
		dataJsonObj.put("region_code", regionCode);
	}
	
	@Override
	protected String getToSignString() {
		return "vendor-sdk.example"+this.deviceId+this.gameAppkey;
	}
	
	
	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}
	
	
}
