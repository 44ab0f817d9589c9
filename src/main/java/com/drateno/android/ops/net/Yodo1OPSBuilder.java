/*
 * Builds the full server URLs for the user-center and payment endpoints from a singleton settings
 * holder. It picks a test or production host from a static build code, unless a configured local
 * server replaces both. Each public URL getter passes 0 (user center) or 1 (payment) to
 * getServerHost and appends a fixed path. create stores the application context and the game's
 * key, region and publish channel, and marks the holder initialised. It then asks the
 * net-permission helper for access, and that helper reads the channel code just stored, so the
 * fields must be set before that call.
 */
package com.drateno.android.ops.net;

import android.content.Context;
import android.text.TextUtils;

import com.drateno.android.ops.other.Yodo1ZCSXUtils;
import com.drateno.sdk.kit.YLog;
import com.drateno.sdk.kit.Yodo1PropertiesUtils;

public class Yodo1OPSBuilder {

	// 后台网址
	private final static String API_SERVER_URL_TEST = "http://192.168.1.192:8090/uc_ap";// 测试环境
	private final static String API_SERVER_URL_PRODUCTION = "http://uc-ap.api.example/uc_ap";// 生产环境
	
	// 支付网址
	private final static String PAYMENT_SERVER_TEST = "http://192.168.1.192:8080/payment";// 测试环境
	private final static String PAYMENT_SERVER_PRODUCT = "http://payment.api.example/payment";// 生产环境
	
	public final static String BUILD_TEST = "test";
	public final static String BUILD_PRODUCTION = "product";
	// SDK编译环境,如果为""或null，都认为是生产环境
	private static String BUILD_CODE = BUILD_PRODUCTION;

	private static Yodo1OPSBuilder instance;
	private Context context;

	private String gameAppKey; // 游戏appkey
	private String gameRegionCode;
	private String gamePublishChannelCode; // 游戏发布渠道代码 

	private boolean isInit = false;

	private Yodo1OPSBuilder() {

	}

	/**
	 * Lazy singleton with no synchronization: the first call creates the instance and later calls
	 * return the same one.
	 */
	public static Yodo1OPSBuilder getInstance() {
		if (instance == null) {
			instance = new Yodo1OPSBuilder();
		}
		return instance;
	}

	/**
	 * Type 1 picks the payment host; type 0 and any unknown value pick the user-center host.
	 */
	private String getServerHost(int type) {
		String host = "";
		switch (type) {
		case 0: // 后台
			host = getServerHostForUserCenter();
			break;
		case 1: // 支付
			host = getServerHostForPayment();
			break;

		default:
			host = getServerHostForUserCenter();
			break;
		}
		// A local OPS server named in the config takes the place of the given hosts.
		String local = Yodo1PropertiesUtils.getInstance().getBasicConfigValue("ops_server_url");
		// A configured value V gives V + "/payment" for type 1 and V + "/uc_ap" for every other
		// type, ignoring the build code entirely.
		if (!TextUtils.isEmpty(local)) host = local + (type == 1 ? "/payment" : "/uc_ap");
		return host;
	}

	private String getServerHostForPayment() {
		String host = "";
		// Null or empty build code and any non-test value both end up on production; only an exact
		// BUILD_TEST match selects the test host.
		if(TextUtils.isEmpty(BUILD_CODE)){
			host = PAYMENT_SERVER_PRODUCT;
		}else{
			if(BUILD_TEST.equals(BUILD_CODE)){
				host = PAYMENT_SERVER_TEST;
			}else{
				host = PAYMENT_SERVER_PRODUCT;
			}
		}
		return host;
	}
	
	private String getServerHostForUserCenter() {
		String host = "";
		if(TextUtils.isEmpty(BUILD_CODE)){
			host = API_SERVER_URL_PRODUCTION;
		}else{
			if(BUILD_TEST.equals(BUILD_CODE)){
				host = API_SERVER_URL_TEST;
			}else{
				host = API_SERVER_URL_PRODUCTION;
			}
		}
		return host;
	}

	public void create(Context context, String gameAppKey,
			String gameRegionCode, String gamePublishChannelCode) {
		// Keeping the application context rather than the passed one lets the singleton hold it
		// beyond an activity's lifetime. A null context throws here before any field is stored.
		this.context = context.getApplicationContext();
		this.gameAppKey = gameAppKey;
		this.gameRegionCode = gameRegionCode;
		this.gamePublishChannelCode = gamePublishChannelCode;

		isInit = true;
		YLog.i("[OPS - GameAppKey] : " + gameAppKey);
		YLog.i("[OPS - RegionCode] : " + gameRegionCode);
		YLog.i("[发布渠道] : " + gamePublishChannelCode);
		
		// Called with a null callback, so only the side effect of recording a granted permission
		// time matters. It must run after gamePublishChannelCode is assigned, because the helper
		// reads that value to decide whether a request is needed.
		Yodo1ZCSXUtils.getInstance().getNetPermissionForZCSX(context,null);
	}

	/* OPS公用参数 */
	public String getGameAppKey() {
		return this.gameAppKey;
	}

	public void setGameAppKey(String gameAppKey) {
		this.gameAppKey = gameAppKey;
	}

	public String getGameRegionCode() {
		return this.gameRegionCode;
	}

	public void setGameRegionCode(String gameRegionCode) {
		this.gameRegionCode = gameRegionCode;
	}

	public String getGamePublishChannelCode() {
		return this.gamePublishChannelCode;
	}

	public void setGamePublishChannelCode(String gamePublishChannelCode) {
		this.gamePublishChannelCode = gamePublishChannelCode;
	}
	
	/**
	 * Takes effect for URLs built after the call, since every getter recomputes the host each
	 * time.
	 */
	public void setOPSBuildCode(String buildCode){
		BUILD_CODE = buildCode;
	}

	public Context getApplicationContext() {
		return this.context;
	}

	public boolean isInit() {
		return this.isInit;
	}

	/* 用户中心 */
	public String getDeviceUidTransfer() {
		return getServerHost(0) + "/channel/device/uidTransfer";
	}

	public String getDeviceUidReplace() {
		return getServerHost(0) + "/channel/device/uidReplace";
	}

	public String getDeviceConvertUrl() {
		return getServerHost(0) + "/channel/device/convert";
	}

	public String getDeviceLoginUrl() {
		return getServerHost(0) + "/channel/device/login";
	}

	public String getGameLoginUrl() {
		return getServerHost(0) + "/channel/drateno/login";
	}

	public String getGameRegUrl() {
		return getServerHost(0) + "/channel/drateno/reg";
	}

	public String getChannelLoginUrl() {
		return getServerHost(0) + "/channel/login";
	}

	public String getRegionListUrl() {
		return getServerHost(0) + "/client/getRegionList";
	}

	public String getUpdateUrl() {
		return getServerHost(0) + "/client/update";
	}

	// payment

	public String getCreateOrder() {
		return getServerHost(1) + "/order/create";
	}

	public String getQueryOrderStatus() {
		return getServerHost(1) + "/order/getOrderStatus";
	}

	public String getValidateOrder() {
		return getServerHost(1) + "/order/validate";
	}

	public String getMissOrder() {
		return getServerHost(1) + "/order/missorders";
	}

	public String getSubmitLocalOrder() {
		return getServerHost(1) + "/order/ClientCallback";
	}

	public String getSendGoods() {
		return getServerHost(1) + "/order/sendGoodsOver";
	}

	/**
	 * True only for the exact string BUILD_TEST; null or any other value means production.
	 */
	public boolean isTestServer() {
		return BUILD_TEST.equals(BUILD_CODE);
	}
}
