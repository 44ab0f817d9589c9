/*
 * An update-check request that sends only the channel code and game appkey.
 */
package com.drateno.android.ops.usercenter;

import org.json.JSONException;
import org.json.JSONObject;

public class GameUpdateRequest extends UserCenterRequestBase {

	@Override
	protected void fillRequestData(JSONObject dataJsonObj) throws JSONException {
		dataJsonObj.put("channel_code", channelCode);
		dataJsonObj.put("game_appkey", gameAppkey);
	}

	@Override
	protected String getToSignString() {
		// The sign is the prefix, then the channel code, then the appkey, in that order.
		return "vendor-sdk.example"+this.channelCode+this.gameAppkey;
	}
}
