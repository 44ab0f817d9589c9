/*
 * Channel-login request that carries three opaque arguments along with channel, app key and
 * region. Its signature joins a fixed prefix with channel, app key, region and arg1 in that order;
 * arg2 and arg3 are sent but not hashed.
 */
package com.drateno.android.ops.usercenter;

import org.json.JSONException;
import org.json.JSONObject;

public class UserCenterLoginRequest extends UserCenterRequestBase {

	
	private  String arg1;
	private  String arg2;
	private  String arg3;

	
	@Override
	protected void fillRequestData(JSONObject dataJsonObj) throws JSONException {
		dataJsonObj.put("channel_code", this.channelCode);
		dataJsonObj.put("game_appkey", gameAppkey);
		dataJsonObj.put("region_code", regionCode);
		
		dataJsonObj.put("arg1", arg1);
		dataJsonObj.put("arg2", arg2);
		dataJsonObj.put("arg3", arg3);
	}

	@Override
	protected String getToSignString() {

		return "vendor-sdk.example"+channelCode+gameAppkey+regionCode+arg1;
	}

	


	public void setArg1(String arg1) {
		this.arg1 = arg1;
	}

	public void setArg2(String arg2) {
		this.arg2 = arg2;
	}

	public void setArg3(String arg3) {
		this.arg3 = arg3;
	}




	
	
}
