/*
 * Client-facing entry for user-center operations. Each public method fills one request type, hands
 * it to Yodo1UserCenterHelper, and turns the asynchronous Yodo1SDKResponse into a Success or
 * Failed callback carrying the body decoded as UTF-8. Passwords are MD5-encoded before they are
 * put on a request. Registration checks the username and password locally first and answers with
 * an error JSON, making no network call, when either check fails. The instance is a lazily created
 * singleton and keeps no per-call state.
 */
package com.drateno.android.ops.usercenter;

import com.drateno.android.ops.net.Yodo1OPSBuilder;
import com.drateno.android.ops.net.Yodo1RequestListener;
import com.drateno.android.ops.net.Yodo1SDKResponse;
import com.drateno.android.ops.utils.Yodo1OpsCallback;
import com.drateno.android.ops.utils.Yodo1OpsCallback.ResultCode;
import com.drateno.sdk.kit.MD5EncodeUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class Yodo1OpsUserCenter {
	/**
	 * Created on the first getInstance call and reused after that.
	 */
	private static Yodo1OpsUserCenter mInstance;
	
	private Yodo1OpsUserCenter() {
		
	}
	
	public static Yodo1OpsUserCenter getInstance() {
		if (mInstance == null) {
			mInstance = new Yodo1OpsUserCenter();
		}
		return mInstance;
	}
	
	/**
	 * Returns null for a null response or when decoding fails; otherwise the raw bytes read as
	 * UTF-8, which callbacks receive unparsed for both success and failure.
	 */
	private String getResponseString(Yodo1SDKResponse response) {
		String result = null;
		if (response != null) {
			byte[] rawData = response.getRawData();
			try {
				result = new String(rawData, "utf-8");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	/**
	 * No regionCode is set on this request; the region group code is its only region input.
	 */
	public void getRegionList(String channelCode, String gameAppkey, final String regionGroupCode, final Yodo1OpsCallback callback) {
		RegionListRequest request = new RegionListRequest();
		request.setChannelCode(channelCode);
		request.setGameAppkey(gameAppkey);
		request.setRegionGroupCode(regionGroupCode);
		Yodo1UserCenterHelper.getInstance().getRegionList(request, new Yodo1RequestListener() {


			// Every listener in this class has the same shape: isSuccess picks the result code,
			// the body text is passed along unchanged, and a null callback just drops the result.
			public void onYodo1RequestComplete(Yodo1SDKResponse response) {

				String responedString = getResponseString(response);
				if (response.isSuccess()) {
					if (callback != null) {
						callback.onResult(ResultCode.Success, responedString);
					}
				} else {
					if (callback != null) {
						callback.onResult(ResultCode.Failed, responedString);
					}
				}
			}
		});
	} 
	
	
	public void userCenterChannelLogin(String arg1, String arg2, String arg3, String gameAppkey, String regionCode, String channelCode,  final Yodo1OpsCallback callback) {
		UserCenterLoginRequest request = new UserCenterLoginRequest();
		request.setChannelCode(channelCode);
		request.setRegionCode(regionCode);
		request.setGameAppkey(gameAppkey);
		
		// Skipping a null argument leaves that field null; a null arg1 still enters the signature
		// as the text "null".
		if(arg1!=null) {
			request.setArg1(arg1);
		}

		if(arg2!=null) {
			request.setArg2(arg2);
		}


		if(arg3!=null) {
			request.setArg3(arg3);
		}

		
		Yodo1UserCenterHelper.getInstance().channelLogin(request, new Yodo1RequestListener() {

			public void onYodo1RequestComplete(Yodo1SDKResponse response) {

				String responedString = getResponseString(response);
				if (response.isSuccess()) {
					if (callback != null) {
						callback.onResult(ResultCode.Success, responedString);
					}
				} else {
					if (callback != null) {
						callback.onResult(ResultCode.Failed, responedString);
					}
				}
			}
		});
	} 
	
	
	public void userCenterDeviceConvert(String uid, String deviceId, String gameAppkey, String regionCode, String channelCode, String username, String password, final Yodo1OpsCallback callback) {
		DeviceConvertRequest request = new DeviceConvertRequest();
		request.setChannelCode(channelCode);
		request.setRegionCode(regionCode);
		request.setGameAppkey(gameAppkey);
		request.setUid(uid);
		request.setDeviceId(deviceId);
		request.setUsername(username);
		// The request holds the MD5 encoding of the password, not the password itself.
		request.setPassword(MD5EncodeUtil.MD5Encode(password));
		Yodo1UserCenterHelper.getInstance().deviceConver(request, new Yodo1RequestListener() {

			public void onYodo1RequestComplete(Yodo1SDKResponse response) {

				String responedString = getResponseString(response);
				if (response.isSuccess()) {
					if (callback != null) {
						callback.onResult(ResultCode.Success, responedString);
					}
				} else {
					if (callback != null) {
						callback.onResult(ResultCode.Failed, responedString);
					}
				}
			}
			
		});
	}  
	

	
	/**
	 * Device login takes no credentials; the device id is both sent and signed together with the
	 * app key.
	 */
	public void userCenterDeviceLogin(String deviceId, String gameAppkey, String regionCode, String channelCode, final Yodo1OpsCallback callback) {
		DeviceLoginRequest request = new DeviceLoginRequest();
		request.setChannelCode(channelCode);
		request.setRegionCode(regionCode);
		request.setGameAppkey(gameAppkey);
		request.setDeviceId(deviceId);
		Yodo1UserCenterHelper.getInstance().deviceLogin(request, new Yodo1RequestListener() {

			public void onYodo1RequestComplete(Yodo1SDKResponse response) {

				String responedString = getResponseString(response);
				if (response.isSuccess()) {
					if (callback != null) {
						callback.onResult(ResultCode.Success, responedString);
					}
				} else {
					if (callback != null) {
						callback.onResult(ResultCode.Failed, responedString);
					}
				}
			}
			
		});
	}  
	  
	 
	public void userCenterDeviceUidReplace(String uid, String deviceId, String gameAppkey, String regionCode, String channelCode,  final Yodo1OpsCallback callback) {
		DeviceReplaceRequest request = new DeviceReplaceRequest();
		request.setChannelCode(channelCode);
		request.setRegionCode(regionCode);
		request.setGameAppkey(gameAppkey);
		request.setUid(uid);
		request.setDeviceId(deviceId);


		Yodo1UserCenterHelper.getInstance().deviceUidReplace(request, new Yodo1RequestListener() {

			public void onYodo1RequestComplete(Yodo1SDKResponse response) {

				String responedString = getResponseString(response);
				if (response.isSuccess()) {
					if (callback != null) {
						callback.onResult(ResultCode.Success, responedString);
					}
				} else {
					if (callback != null) {
						callback.onResult(ResultCode.Failed, responedString);
					}
				}
			}
			
		});
	} 
	
	/**
	 * Builds exactly the same DeviceReplaceRequest as userCenterDeviceUidReplace; only the helper
	 * call differs, which selects another request type and URL.
	 */
	public void userCenterDeviceUidTransfer(String uid, String deviceId, String gameAppkey, String regionCode, String channelCode,  final Yodo1OpsCallback callback) {
		DeviceReplaceRequest request = new DeviceReplaceRequest();
		request.setChannelCode(channelCode);
		request.setRegionCode(regionCode);
		request.setGameAppkey(gameAppkey);
		request.setUid(uid);
		request.setDeviceId(deviceId);
		
		Yodo1UserCenterHelper.getInstance().deviceUidTransfer(request, new Yodo1RequestListener() {

			public void onYodo1RequestComplete(Yodo1SDKResponse response) {

				String responedString = getResponseString(response);
				if (response.isSuccess()) {
					if (callback != null) {
						callback.onResult(ResultCode.Success, responedString);
					}
				} else {
					if (callback != null) {
						callback.onResult(ResultCode.Failed, responedString);
					}
				}
			}
			
		});
	} 
	

	/**
	 * The username is sent as given; only the password is encoded.
	 */
	public void userCenterGameUserLogin(String username, String password, String gameAppkey, String regionCode, String channelCode, final Yodo1OpsCallback callback) {
		GameUserLoginRequest request = new GameUserLoginRequest();
		request.setUsername(username);
		request.setPassword(MD5EncodeUtil.MD5Encode(password));
		request.setGameAppkey(gameAppkey);
		request.setChannelCode(channelCode);
		request.setRegionCode(regionCode);


		Yodo1UserCenterHelper.getInstance().gameUserLogin(request, new Yodo1RequestListener() {


			public void onYodo1RequestComplete(Yodo1SDKResponse response) {

				String responedString = getResponseString(response);
				if (response.isSuccess()) {
					if (callback != null) {
						callback.onResult(ResultCode.Success, responedString);
					}
				} else {
					if (callback != null) {
						callback.onResult(ResultCode.Failed, responedString);
					}
				}
			}
			
		});
	} 
	  

	/**
	 * Uses matches(), so the whole target must fit the pattern. A null target or pattern returns
	 * false instead of throwing, and the pattern is compiled again on each call.
	 */
	public static boolean verify(String target,String rex){

		if(target==null || rex==null)
			return false;

		Pattern pattern = Pattern.compile(rex);
		Matcher matcher=pattern.matcher(target);
		return matcher.matches();
	}




	/**
	 * Accepts 6 to 32 characters made of ASCII letters, digits, every ASCII punctuation mark and
	 * whitespace. For example, "abc12" (5 characters) fails on length, and "pässword" fails on the
	 * non-ASCII letter.
	 */
	public static boolean verifyPassword(String target) {
		String rex = "^[A-Za-z0-9\\`\\~\\!\\@\\#\\$\\%\\^\\&\\*\\(\\)\\-\\_\\=\\+\\[\\{\\]\\}\\|\\;\\:\\'\\\"\\,\\<\\.\\>\\/\\?\\\\\\s]{6,32}$";
		return verify(target, rex);
	} 

	public static boolean verifyUsername(String target) { 
		String rex = "^[A-Za-z0-9\u4e00-\u9fa5\\-\\_\\.\\@]{6,32}$";
		return verify(target, rex);
	} 
	
	
	
	public void userCenterGameUserRegister(String username, String password, String gameAppkey, String regionCode, String channelCode, final Yodo1OpsCallback callback) { 

		
		
		// Validation failures are answered synchronously, inside this call, with {"error_code":
		// -1022} for the username or -1024 for the password. The username is checked first, so
		// when both are bad only -1022 is reported.
		if (verifyUsername(username) == false) {
			

			JSONObject jsonObj = new JSONObject();
			try {
				jsonObj.put("error_code", -1022);
			} catch (JSONException e) {

				e.printStackTrace();
			}
			
			if (callback != null) {
				callback.onResult(ResultCode.Failed, jsonObj.toString());
			}
			
			return;
		}
		
		if (verifyPassword(password) == false) {
			JSONObject jsonObj = new JSONObject();
			try {
				jsonObj.put("error_code", -1024);
			} catch (JSONException e) {

				e.printStackTrace();
			}
			
			if (callback != null) {
				callback.onResult(ResultCode.Failed, jsonObj.toString());
			}
			
			return;
		}
		 
		// Encoding happens after validation, so the length and character rules apply to the plain
		// password.
		GameUserRegRequest request = new GameUserRegRequest();
		request.setUsername(username);
		request.setPassword(MD5EncodeUtil.MD5Encode(password));
		request.setGameAppkey(gameAppkey);
		request.setChannelCode(channelCode);
		request.setRegionCode(regionCode);
		Yodo1UserCenterHelper.getInstance().gameUserReg(request, new Yodo1RequestListener() {


			public void onYodo1RequestComplete(Yodo1SDKResponse response) {

				String responedString = getResponseString(response);
				if (response.isSuccess()) {
					if (callback != null) {
						callback.onResult(ResultCode.Success, responedString);
					}
				} else {
					if (callback != null) {
						callback.onResult(ResultCode.Failed, responedString);
					}
				}
			}
			
		});
	} 
	
	
	/**
	 * Reads the app key and publish channel code from the Yodo1OPSBuilder singleton rather than
	 * from parameters; no region code is set.
	 */
	public void userCenterGetGameUpdate(final Yodo1OpsCallback callback) {

		GameUpdateRequest request = new GameUpdateRequest();
		request.setGameAppkey(Yodo1OPSBuilder.getInstance().getGameAppKey());
		request.setChannelCode(Yodo1OPSBuilder.getInstance().getGamePublishChannelCode());
		Yodo1UserCenterHelper.getInstance().getApplicationUpdate(request, new Yodo1RequestListener() {

			public void onYodo1RequestComplete(Yodo1SDKResponse response) {

				String responedString = getResponseString(response);
				if (response.isSuccess()) {
					if (callback != null) {
						callback.onResult(ResultCode.Success, responedString);
					}
				} else {
					if (callback != null) {
						callback.onResult(ResultCode.Failed, responedString);
					}
				}
			}
			
		});
	}
	

	/**
	 * Returns the "data" member as text; optString gives an empty string when it is missing, and
	 * unparsable input gives null.
	 */
	private String getData(String responseStr) {
		String data = null;
		
		if (responseStr != null) {
			JSONObject object;
			try {
				object = new JSONObject(responseStr);
				data = object.optString("data");
				
			} catch (JSONException e) {

				e.printStackTrace();
			}
			
		}
		
		return data;
	}

	
	/**
	 * getJSONObject and getString throw when "data" or "uid" is missing; the exception is caught,
	 * so the result stays null in that case.
	 */
	private String getUid(String responseStr) {
		String data = null;
		
		if (responseStr != null) {
			JSONObject object;
			try {
				object = new JSONObject(responseStr);
				
				JSONObject dataObj = object.getJSONObject("data");
				if (dataObj != null) {
					data = dataObj.getString("uid");
				}
				
			} catch (JSONException e) {

				e.printStackTrace();
			}
			
		}
		
		return data;
	}
	
	


	/**
	 * Same lookup as getUid but for "token"; a missing level or bad JSON yields null.
	 */
	private String getToken(String responseStr) {
		String data = null;
		
		if (responseStr != null) {
			JSONObject object;
			try {
				object = new JSONObject(responseStr);
				
				JSONObject dataObj = object.getJSONObject("data");
				if (dataObj != null) {
					data = dataObj.getString("token");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}
		
		return data;
	}
	
	

	

}
