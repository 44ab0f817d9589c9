package com.drateno.android.ops.usercenter;

import org.json.JSONException;
import org.json.JSONObject;

public class GameUserRegRequest extends UserCenterRequestBase {

	private String username;
	private String password;

	@Override
	protected void fillRequestData(JSONObject dataJsonObj) throws JSONException {
		dataJsonObj.put("channel_code", channelCode);
		dataJsonObj.put("game_appkey", gameAppkey);
		dataJsonObj.put("region_code", regionCode);
		dataJsonObj.put("username", username);
		dataJsonObj.put("password", password);
	}

	@Override
	protected String getToSignString() {
		return "vendor-sdk.example"+this.username+this.gameAppkey;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
