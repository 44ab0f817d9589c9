/*
 * Holds the fields of an order-creation request and turns them into a JSON object with a "data"
 * block and a "sign" value. The signature is the MD5 of "payment" followed by the order id. It is
 * fixed at construction, so toString sends the same sign whatever extra and ucId were set to
 * afterwards.
 */
package com.drateno.android.ops.payment;

import com.drateno.sdk.kit.MD5EncodeUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestCreateOrder {
	

	private String orderId;
	private String itemId;
	private String money;
	private String playerId;
	private String appKey;
	private String channelCode;
	private String publishChannelCode;
	private String sign;
	private String regionCode;
	private String extra;
	private String deviceid;
	private String nickname;
	
	/**
	 * Set only through setUcId; it is sent as "ucuid" and is not part of the signature.
	 */
	private String ucId;

	
	
	public RequestCreateOrder(String orderId,
			String itemId,
			String money,
			String playerId,
			String appKey,
			String regionCode,
			String channelCode,
			String pulishChannelCode,
			String deviceid,
			String nickname
			) {
		this.orderId = orderId;
		this.itemId = itemId;
		this.money = money;
		this.playerId = playerId;
		this.appKey = appKey;
		this.regionCode = regionCode;
		this.channelCode = channelCode;
		this.publishChannelCode = pulishChannelCode;
		this.deviceid = deviceid;
		this.nickname = nickname;
		// Computed once here, so the signature covers only the order id; a null order id hashes
		// the text "paymentnull".
		this.sign = getSignedString(orderId);
	}
	
	private String getSignedString(String orderId) {
		String s= "payment"+orderId;
		 return MD5EncodeUtil.MD5Encode(s);
	}

	public String getAppKey() {
		return appKey;
	}

	public String getChannelCode() {
		return channelCode;
	}

	public String getDeviceid() {
		return deviceid;
	}

	public String getExtra() {
		return extra;
	}

	public String getItemId() {
		return itemId;
	}

	public String getMoney() {
		return money;
	}

	public String getNickname() {
		return nickname;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getPlayerId() {
		return playerId;
	}

	public String getPublishChannelCode() {
		return publishChannelCode;
	}

	public String getRegionCode() {
		return regionCode;
	}

	public String getSign() {
		return sign;
	}

	public String getUcId() {
		return ucId;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public void setUcId(String ucId) {
		this.ucId = ucId;
	}



	/**
	 * Payload keys differ from the Java names: itemId goes out as "item_code", playerId as "uid"
	 * and money as "order_money". org.json leaves out keys whose value is null, so an unset extra
	 * or ucId is simply absent.
	 */
	@Override
	public String toString() {
		JSONObject obj = new JSONObject();
		JSONObject dataObj = new JSONObject();
		
		try {
			dataObj.put("channel_code", channelCode);
			dataObj.put("pr_channel_code", publishChannelCode);
			dataObj.put("game_appkey", appKey);
			dataObj.put("region_code", regionCode);
			dataObj.put("orderid", orderId);
			dataObj.put("item_code", itemId);
			dataObj.put("uid", playerId);
			dataObj.put("ucuid", ucId);
			
			dataObj.put("extra", extra);
			dataObj.put("order_money", money);
			
			dataObj.put("deviceid", deviceid);
			dataObj.put("nickname", nickname);
			
			obj.put("data", dataObj);
			obj.put("sign", sign);
		} catch (JSONException e){
			e.printStackTrace();
		}
		
		return obj.toString();
	}
	

}
