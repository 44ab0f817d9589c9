/*
 * Holds one purchase request: product details, a repeat-purchase flag, free-form extras and a
 * nested set of per-operator billing-point ids. The key constants name the JSON fields, and
 * json2Entity and toJson use the same keys, so a request can be written to a string and rebuilt.
 * Setters are plain assignments except setProductDescription, which ignores empty input.
 */
package com.drateno.android.sdk.entity;

import android.text.TextUtils;

import org.json.JSONObject;

public class Yodo1PayInfo {

	/** 充值所需金额 */
	public static final String PAYMENT_KEY_PRODUCT_PRICE = "product_price";

	/** 商品名称 */
	public static final String PAYMENT_KEY_PRODUCT_NAME = "product_name";

	/** 商品ID */
	public static final String PAYMENT_KEY_PRODUCT_ID = "product_id";

	/** 商品描述 */
	public static final String PAYMENT_KEY_PRODUCT_DESC = "product_desc";

	/** 是否允许重复订购 */
	public static final String PAYMENT_KEY_REPEATED = "isrepeated";

	/** 额外参数 */
	public static final String PAYMENT_KEY_EXTRA = "extra";

	/** 充值商品数量 */
	public static final String PAYMENT_KEY_NUMBER = "number";

	/** 计费点 */
	public static final String PAYMENT_KEY_FID_CHANNEL = "fid_channel";
	/**
	 * Each fid key maps to the Yodo1Fee field of the same name in both json2Entity and toJson.
	 */
	public static final String PAYMENT_KEY_FID_CMCC = "fid_cmcc";
	public static final String PAYMENT_KEY_FID_UNICOM = "fid_unicom";
	public static final String PAYMENT_KEY_FID_TELECOM = "fid_telecom";
	public static final String PAYMENT_KEY_FID_CMMM = "fid_cmmm";

	/** 游戏币名称 */
	public static final String PAYMENT_KEY_CURRENCY = "currency";
	/** 游戏币数量 */
	public static final String PAYMENT_KEY_COIN = "coin";
	/** 订单ID */
	public static final String PAYMENT_KEY_ORDER_ID = "order_id";
	/**
	 * arg1 and arg2 are optional strings that round-trip through json2Entity and toJson without
	 * interpretation.
	 */
	public static final String PAYMENT_KEY_ARG1 = "arg1";
	public static final String PAYMENT_KEY_ARG2 = "arg2";

	/** 商品名称 */
	private String productName;

	/** 商品ID */
	private String productId;

	/** 商品描述 */
	private String productDescription = productName;

	/** 商品价格 */
	private double productPrice;

	/** 是否可以多次购买 */
	private boolean isRepeated = true;

	/** 额外参数 */
	private String extra;

	/**
	 * The fee is created here because json2Entity and toJson dereference it with no null check,
	 * and setYodo1Fee also assigns a new instance, so it stays non-null.
	 */
	public Yodo1PayInfo() {
		fee = new Yodo1Fee();
	}

	/**
	 * Yodo1Fee is an inner class, so this instance is tied to this pay info.
	 */
	private Yodo1Fee fee;

	private String arg1;

	private String arg2;

	/**
	 * Never returns null, and the fee is always present. The product id, price and repeated flag
	 * are required: the first of them missing or mistyped throws, fields set before it keep their
	 * values, and the rest stay at their defaults. The other keys are optional and read as null
	 * when missing. Malformed JSON yields an object with only defaults.
	 */
	public static Yodo1PayInfo json2Entity(String str) {
		Yodo1PayInfo mPayInfo = new Yodo1PayInfo();
		try {
			JSONObject jsonObject = new JSONObject(str);
			// Required and optional reads are interleaved, so where parsing stops matters: with
			// product_price missing, id and name are set while description, repeated flag, extras,
			// args and all fee ids stay unset.
			mPayInfo.setProductId(jsonObject.getString(PAYMENT_KEY_PRODUCT_ID));
			mPayInfo.setProductName(jsonObject
					.optString(PAYMENT_KEY_PRODUCT_NAME, null));
			// getDouble also throws when the value cannot be read as a number, for example "abc".
			mPayInfo.setProductPrice(jsonObject
					.getDouble(PAYMENT_KEY_PRODUCT_PRICE));
			// A null from a missing key leaves the description unchanged, because
			// setProductDescription ignores null.
			mPayInfo.setProductDescription(jsonObject
					.optString(PAYMENT_KEY_PRODUCT_DESC, null));
			// If isrepeated is missing or unreadable as a boolean, isRepeated keeps its default of
			// true.
			mPayInfo.setRepeated(jsonObject.getBoolean(PAYMENT_KEY_REPEATED));
			mPayInfo.setExtra(jsonObject.optString(PAYMENT_KEY_EXTRA, null));
			mPayInfo.setArg1(jsonObject.optString(PAYMENT_KEY_ARG1, null));
			mPayInfo.setArg2(jsonObject.optString(PAYMENT_KEY_ARG2, null));
			mPayInfo.getYodo1Fee().setChannelFid(
					jsonObject.optString(PAYMENT_KEY_FID_CHANNEL, null));
			mPayInfo.getYodo1Fee().setCmccFid(
					jsonObject.optString(PAYMENT_KEY_FID_CMCC, null));
			mPayInfo.getYodo1Fee().setUnicomFid(
					jsonObject.optString(PAYMENT_KEY_FID_UNICOM, null));
			mPayInfo.getYodo1Fee().setTelecomFid(
					jsonObject.optString(PAYMENT_KEY_FID_TELECOM, null));
			mPayInfo.getYodo1Fee().setCmmmFid(
					jsonObject.optString(PAYMENT_KEY_FID_CMMM, null));
		} catch (Exception e) {
			// The failure is only printed, so the caller cannot tell a partial object from a
			// complete one.
			e.printStackTrace();
		}
		return mPayInfo;
	}

	public String getArg1() {
		return arg1;
	}

	public String getArg2() {
		return arg2;
	}

	public String getExtra() {
		return extra;
	}

	public String getProductDescription() {
		return productDescription;
	}

	public String getProductId() {
		return productId;
	}

	public String getProductName() {
		return productName;
	}

	public double getProductPrice() {
		return productPrice;
	}

	public Yodo1Fee getYodo1Fee() {
		return fee;
	}

	public boolean isRepeated() {
		return isRepeated;
	}

	public void setArg1(String arg1) {
		this.arg1 = arg1;
	}

	public void setArg2(String arg2) {
		this.arg2 = arg2;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public void setProductDescription(String productDescription) {
		// Null or empty input is ignored and the current value stays, so this setter cannot clear
		// a description back to null.
		if (!TextUtils.isEmpty(productDescription)) {
			this.productDescription = productDescription;
		}
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setProductPrice(double productPrice) {
		this.productPrice = productPrice;
	}

	public void setRepeated(boolean isRepeated) {
		this.isRepeated = isRepeated;
	}

	/**
	 * Replaces the fee object instead of updating it, so a Yodo1Fee taken earlier from getYodo1Fee
	 * stops reflecting this pay info. The argument order puts cmmmFid before unicomFid and
	 * telecomFid.
	 */
	public void setYodo1Fee(String channelFid, String cmccFid,
			String cmmmFid, String unicomFid, String telecomFid) {
		this.fee = new Yodo1Fee(channelFid, cmccFid, cmmmFid, unicomFid,
				telecomFid);
	}

	/**
	 * Returns "" rather than null on failure, for example a NaN or infinite price. Null fields are
	 * left out of the output, and json2Entity reads an optional one back as null.
	 */
	public String toJson() {
		String str = "";
		try {
			JSONObject jsonObject = new JSONObject();
			// JSONObject.put with a null value removes the key rather than storing JSON null.
			jsonObject.put(PAYMENT_KEY_PRODUCT_ID, productId);
			jsonObject.put(PAYMENT_KEY_PRODUCT_NAME, productName);
			// put rejects NaN and infinite doubles with a JSONException, which skips toString and
			// leaves str empty.
			jsonObject.put(PAYMENT_KEY_PRODUCT_PRICE, productPrice);
			jsonObject.put(PAYMENT_KEY_PRODUCT_DESC, productDescription);
			jsonObject.put(PAYMENT_KEY_REPEATED, isRepeated);
			jsonObject.put(PAYMENT_KEY_EXTRA, extra);
			jsonObject.put(PAYMENT_KEY_ARG1, arg1);
			jsonObject.put(PAYMENT_KEY_ARG2, arg2);
			jsonObject.put(PAYMENT_KEY_FID_CHANNEL, fee.getChannelFid());
			jsonObject.put(PAYMENT_KEY_FID_CMCC, fee.getCmccFid());
			jsonObject.put(PAYMENT_KEY_FID_UNICOM, fee.getUnicomFid());
			jsonObject.put(PAYMENT_KEY_FID_TELECOM, fee.getTelecomFid());
			jsonObject.put(PAYMENT_KEY_FID_CMMM, fee.getCmmmFid());
			str = jsonObject.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}

	@Override
	public String toString() {
		// The fee ids are not included; Yodo1Fee.toString prints them separately.
		return "productName = " + productName + ", " + "productId = "
				+ productId + ", " + "productPrice = " + productPrice + ", "
				+ "productDescription = " + productDescription + ", "
				+ "isRepeated = " + isRepeated + ", " + "extra = " + extra
				+ ", " + "arg1 = " + arg1 + ", " + "arg2 = " + arg2;
	}

	/**
	 * Holds one billing-point id per payment route, each possibly null. As a non-static inner
	 * class it can only be created with an enclosing Yodo1PayInfo.
	 */
	public class Yodo1Fee {

		/** 支付渠道计费点 */
		private String channelFid;

		/** 移动支付计费点 */
		private String cmccFid;

		/** 联通支付计费点 */
		private String unicomFid;

		/** 电信支付计费点 */
		private String telecomFid;

		/** 移动MM支付计费点 */
		private String cmmmFid;

		public Yodo1Fee() {
		}

		/**
		 * Arguments come as channel, cmcc, cmmm, unicom, telecom. Since all are strings, swapped
		 * arguments still compile.
		 */
		public Yodo1Fee(String channelFid, String cmccFid, String cmmmFid,
				String unicomFid, String telecomFid) {
			this.channelFid = channelFid;
			this.cmccFid = cmccFid;
			this.cmmmFid = cmmmFid;
			this.unicomFid = unicomFid;
			this.telecomFid = telecomFid;
		}

		public String getChannelFid() {
			return channelFid;
		}

		public String getCmccFid() {
			return cmccFid;
		}

		public String getCmmmFid() {
			return cmmmFid;
		}

		public String getTelecomFid() {
			return telecomFid;
		}

		public String getUnicomFid() {
			return unicomFid;
		}

		public void setChannelFid(String channelFid) {
			this.channelFid = channelFid;
		}

		public void setCmccFid(String cmccFid) {
			this.cmccFid = cmccFid;
		}

		public void setCmmmFid(String cmmmFid) {
			this.cmmmFid = cmmmFid;
		}

		public void setTelecomFid(String telecomFid) {
			this.telecomFid = telecomFid;
		}

		public void setUnicomFid(String unicomFid) {
			this.unicomFid = unicomFid;
		}

		@Override
		public String toString() {
			// Null ids print as "null", and the order here differs from the constructor order.
			return "[yodo1fee] - " + "channelFid = " + channelFid + ", "
					+ "cmccFid = " + cmccFid + ", " + "unicomFid = "
					+ unicomFid + ", " + "telecomFid = " + telecomFid + ", "
					+ "cmmmFid = " + cmmmFid;
		}

	}

}
