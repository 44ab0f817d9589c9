/*
 * Routes every user-center request through one path. A public method per operation tags the
 * request with a type code. process then asks for network permission, turns the request into JSON,
 * picks the URL for that code from Yodo1OPSBuilder and posts it through Yodo1HttpManage. The
 * listener receives the HTTP result, or a locally built failed response when permission is denied.
 * The type codes are distinct powers of two, but getServerUrl compares them one at a time, so a
 * combined value gets no URL.
 */
package com.drateno.android.ops.usercenter;

import com.drateno.android.ops.net.HttpConnInfo;
import com.drateno.android.ops.net.Yodo1HttpManage;
import com.drateno.android.ops.net.Yodo1OPSBuilder;
import com.drateno.android.ops.net.Yodo1RequestListener;
import com.drateno.android.ops.net.Yodo1SDKResponse;
import com.drateno.android.ops.other.Yodo1ZCSXCallback;
import com.drateno.android.ops.other.Yodo1ZCSXUtils;
import com.drateno.android.ops.utils.Yodo1OpsCallback;
import com.drateno.sdk.kit.YLog;

public class Yodo1UserCenterHelper {

	private static Yodo1UserCenterHelper mInstance;
	private static final String TAG = "YoUserCenterHelper";
	
	/**
	 * Each code is also passed to HttpConnInfo.setListener and to Yodo1SDKResponse, so a response
	 * carries the type of the request that produced it.
	 */
	public static final int REQUEST_TYEP_gameUserLogin = 8;
	public static final int REQUEST_TYEP_channelLogin = 1;
	public static final int REQUEST_TYEP_deviceLogin = 2;
	public static final int REQUEST_TYEP_deviceConver = 4;
	public static final int REQUEST_TYPE_UPDATE = 64; //1<<6;
	public static final int REQUEST_TYEP_gameUserReg = 16; //1<<4;
	
	public static final int REQUEST_TYEP_uidReplace = 128; //1<<7;
	public static final int REQUEST_TYEP_uidTransfer = 256; //1<<8;
	public static final int REQUEST_TYEP_regionList = 512; //1<<9;
	
	private Yodo1UserCenterHelper() {
		
	}
	
	public static Yodo1UserCenterHelper getInstance() {
		if (mInstance == null) {
			mInstance = new Yodo1UserCenterHelper();
		}

		return mInstance;
	}

	
	/**
	 * Returns null for any value other than the nine codes, for example 3 or 32.
	 */
	private String getServerUrl(int requestType) {
		
		String url = null;
		
		if (requestType == REQUEST_TYEP_gameUserLogin) {
			url = Yodo1OPSBuilder.getInstance().getGameLoginUrl();
		} else if (requestType == REQUEST_TYEP_channelLogin) {
			url = Yodo1OPSBuilder.getInstance().getChannelLoginUrl();
		} else if (requestType == REQUEST_TYEP_deviceLogin) {
			url = Yodo1OPSBuilder.getInstance().getDeviceLoginUrl();
		} else if (requestType == REQUEST_TYEP_deviceConver) {
			url = Yodo1OPSBuilder.getInstance().getDeviceConvertUrl();
		} else if (requestType == REQUEST_TYPE_UPDATE) {
			url = Yodo1OPSBuilder.getInstance().getUpdateUrl();
		} else if (requestType == REQUEST_TYEP_gameUserReg) {
			url = Yodo1OPSBuilder.getInstance().getGameRegUrl();
		} else if (requestType == REQUEST_TYEP_uidReplace) {
			url = Yodo1OPSBuilder.getInstance().getDeviceUidReplace();
		} else if (requestType == REQUEST_TYEP_uidTransfer) {
			url = Yodo1OPSBuilder.getInstance().getDeviceUidTransfer();
		} else if (requestType == REQUEST_TYEP_regionList) {
			url = Yodo1OPSBuilder.getInstance().getRegionListUrl();
		}

		return url;
	}
	
	/**
	 * The request is turned into JSON only inside the permission callback, so its fields are read
	 * when permission comes back; changing them before then changes what is sent.
	 */
	private void process(final int requestType, final UserCenterRequestBase request, final Yodo1RequestListener listener) {
		
		Yodo1ZCSXUtils.getInstance().getNetPermissionForZCSX(Yodo1OPSBuilder.getInstance().getApplicationContext(), new Yodo1ZCSXCallback() {
			
			
			public void onResultForNetPermission(Yodo1OpsCallback.ResultCode code) {
				
				if (code == Yodo1OpsCallback.ResultCode.Success) {
					String submitString = request.getSubmitString();

					YLog.d("submit request type = "+requestType);
					String url = getServerUrl(requestType);

					HttpConnInfo conn = new HttpConnInfo(url);
					conn.setPostStringEntity(true);
					conn.setPostStringEntity(submitString);
					conn.setMethod("POST");
					// The request type is registered together with the listener; the second
					// argument is left null.
					conn.setListener(requestType, null, listener);
					Yodo1HttpManage.getInstance().connect(conn);	
					
				} else {
					// 10104: no network permission
					Yodo1SDKResponse response = new Yodo1SDKResponse(requestType, false, 10104);
					if (listener != null) {
						listener.onYodo1RequestComplete(response);
					}
				}
				
				
			}
		});
		
		
	}
	
	/**
	 * Each wrapper below only fixes the type code, so the same request class, as with
	 * deviceUidReplace and deviceUidTransfer, can post to different URLs.
	 */
	public void gameUserLogin(UserCenterRequestBase request, Yodo1RequestListener listener) {
		process(REQUEST_TYEP_gameUserLogin, request, listener);
	}
	
	public void channelLogin(UserCenterRequestBase request, Yodo1RequestListener listener) {
		process(REQUEST_TYEP_channelLogin, request, listener);
	}
	
	public void deviceLogin(UserCenterRequestBase request, Yodo1RequestListener listener) {
		process(REQUEST_TYEP_deviceLogin, request, listener);
	}
	
	public void deviceConver(UserCenterRequestBase request, Yodo1RequestListener listener) {
		process(REQUEST_TYEP_deviceConver, request, listener);
	}
	
	public void getApplicationUpdate(UserCenterRequestBase request, Yodo1RequestListener listener) {
		process(REQUEST_TYPE_UPDATE, request, listener);
	}
	
	public void gameUserReg(UserCenterRequestBase request, Yodo1RequestListener listener) {
		process(REQUEST_TYEP_gameUserReg, request, listener);
	}
	
	public void deviceUidReplace(UserCenterRequestBase request, Yodo1RequestListener listener) {
		process(REQUEST_TYEP_uidReplace, request, listener);
	}
	
	public void deviceUidTransfer(UserCenterRequestBase request, Yodo1RequestListener listener) {
		process(REQUEST_TYEP_uidTransfer, request, listener);
		
	}
	
	
	public void getRegionList(UserCenterRequestBase request, Yodo1RequestListener listener) {
		process(REQUEST_TYEP_regionList, request, listener);
	}
	

}
