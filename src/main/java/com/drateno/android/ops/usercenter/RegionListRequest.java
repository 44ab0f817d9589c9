/*
 * Region-list request whose payload holds channel, app key and region group code; only the group
 * code follows the fixed prefix in the signature, and the inherited regionCode is never sent.
 */
package com.drateno.android.ops.usercenter;

import org.json.JSONException;
import org.json.JSONObject;

public class RegionListRequest extends UserCenterRequestBase {


	protected String regionGroupCode;
	

	
	@Override
	protected void fillRequestData(JSONObject dataJsonObj) throws JSONException {
		dataJsonObj.put("channel_code", this.channelCode);
		dataJsonObj.put("game_appkey", gameAppkey);
		dataJsonObj.put("region_group_code", regionGroupCode);

	}

	@Override
	protected String getToSignString() {
		return "vendor-sdk.example"+this.regionGroupCode;
	}

	
	public void setRegionGroupCode(String regionGroupCode) {
		this.regionGroupCode = regionGroupCode;
	};
	

	
	
}
