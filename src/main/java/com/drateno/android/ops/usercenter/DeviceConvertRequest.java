/*
 * Builds the body and sign string of a device-convert request. The body holds the channel, appkey
 * and region fields inherited from UserCenterRequestBase, plus uid, device id, username and
 * password.
 */
package com.drateno.android.ops.usercenter;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceConvertRequest extends UserCenterRequestBase {

	private String uid;
	private String deviceId;
	private String username;
	private String password;

	@Override
	protected void fillRequestData(JSONObject dataJsonObj) throws JSONException {
		// org.json's put with a null value removes the key, so any field left unset is omitted
		// from the data.
		dataJsonObj.put("channel_code", channelCode);
		dataJsonObj.put("game_appkey", gameAppkey);
		dataJsonObj.put("region_code", regionCode);
		dataJsonObj.put("uid", uid);
		dataJsonObj.put("device_id", deviceId);
		dataJsonObj.put("username", username);
		dataJsonObj.put("password", password);
	}

	@Override
	protected String getToSignString() {
		// The password is not part of the sign. With uid "7", deviceId "d1" and username "bob" the
		// string is "vendor-sdk.example7d1bob". An unset field adds the text "null".
		return "vendor-sdk.example"+this.uid+this.deviceId+this.username;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
