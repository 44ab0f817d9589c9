/*
 * Shared string keys: channel code literals, names of configuration parameters, and the
 * SharedPreferences key for missed orders. Yodo1Builder.create reads the CHANNEL_CODE and
 * CHANNEL_CODE_PUBLISH parameters. Yodo1PaymentService stores its comma-separated missed order ids
 * under SP_KEY_ORDER_MISS.
 */
package com.drateno.android.sdk.constants;

public class Yodo1Constants {
	public static final String CHANNEL_CODE_ALIPAY = "ALIPAY";
	public static final String CHANNEL_CODE_WECHAT = "WECHAT";
	public static final String CHANNEL_CODE_CMCC = "CMCC";
	public static final String CHANNEL_CODE_CT = "CT";
	public static final String CHANNEL_CODE_CU = "CU";
	public static final String CHANNEL_CODE_GOOGLE = "GooglePlay";

	/** 当前正在使用的渠道包 */
	public static final String CONFIG_KEY_CHANNEL_CODE = "CHANNEL_CODE";
	/** DMP方案，用来标识当前包使用渠道包的渠道 */
	public static final String CONFIG_KEY_CHANNEL_CODE_DMP = "CHANNEL_CODE_DMP";
	/** 发行渠道，用来标识当前游戏需要从哪个渠道发行版本 */
	public static final String CONFIG_KEY_CHANNEL_CODE_PUBLISH = "CHANNEL_CODE_PUBLISH";

	/**
	 * These values are names of per-provider configuration entries, not the settings themselves.
	 */
	public static final String CONFIG_KEY_ADVERT_CODE = "advert_code";
	public static final String CONFIG_KEY_ALIPAY_USED = "drateno_used_alipay";
	public static final String CONFIG_KEY_ALIPAY_PARTNER = "alipay_partner";
	public static final String CONFIG_KEY_ALIPAY_SELLER = "alipay_seller";
	public static final String CONFIG_KEY_ALIPAY_RSA_PRIVATE = "alipay_rsa_private";

	/**
	 * The WeChat keys follow the same pattern as the Alipay ones, with a "used" flag key followed
	 * by the credential key names.
	 */
	public static final String CONFIG_KEY_WECHAT_USED = "drateno_used_wx_pay";
	public static final String CONFIG_KEY_WECHAT_APIKEY = "wechat_apikey";
	public static final String CONFIG_KEY_WECHAT_APPID = "wechat_appid";
	public static final String CONFIG_KEY_WECHAT_MCHID = "wechat_mchid";

	public static final String CONFIG_KEY_DMP_TDGAAD_APPID = "dmp_key_talkingdata_ad_appid";
    public static final String CONFIG_KEY_DMP_TDGA_APPID = "dmp_key_talkingdata_appid";
	public static final String CONFIG_KEY_DMP_TONGRD_APPKEY = "dmp_key_tongrd_appkey";

	/** SharedPreferences 保存当前丢单的key */
	public static final String SP_KEY_ORDER_MISS = "pay_order_miss";
}
