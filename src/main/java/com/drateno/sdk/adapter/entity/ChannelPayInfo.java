/*
 * Mutable holder for one purchase: product identity, price and currency, order ids, and free-form
 * extra and response strings, passed to the pay adapter's methods. Getters and setters are plain,
 * except that the display price is derived and cached on first read.
 */
package com.drateno.sdk.adapter.entity;

import android.text.TextUtils;

/**
 * 支付信息
 *
 */
public class ChannelPayInfo {

	// 渠道FID
	private String channelFid;
	// SDK 内业务id
	private String productId;
	// 产品名
	private String productName;
	// 产品显示价格
	private String priceDisplay;
	// 产品介绍
	private String productDesc;
	// 产品价格
	private double productPrice;
	// 货币
	private String currency;

	/**
	 * Starts as true; only setIsRepeated changes it.
	 */
	private boolean isRepeated = true;

	private int coin;
	// 游戏内订单id
	private String orderId;
	private String extra;
	private String response;

	public String getChannelFid() {
		return channelFid;
	}

	public int getCoin() {
		return coin;
	}

	public String getCurrency() {
		return currency;
	}

	public String getExtra() {
		return extra;
	}

	public String getOrderId() {
		return orderId;
	}

	/**
	 * When no display price was set, builds one from a currency symbol and the double price and
	 * stores it, so later changes to price or currency no longer affect it; e.g. "CNY" and 6.0
	 * give "¥6.0", "EUR" gives "€6.0", and any other or null currency gives "$6.0".
	 */
	public String getPriceDisplay() {
		if (TextUtils.isEmpty(priceDisplay)) {
			if ("CNY".equals(currency)) {
				priceDisplay = "¥" + productPrice;
			} else if ("EUR".equals(currency)) {
				priceDisplay = "€" + productPrice;
			} else {
				priceDisplay = "$" + productPrice;
			}
		}
		return priceDisplay;
	}

	public String getProductDesc() {
		return productDesc;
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

	public String getResponse() {
		return response;
	}

	public boolean isRepeated() {
		return isRepeated;
	}

	public void setChannelFid(String channelFid) {
		this.channelFid = channelFid;
	}

	public void setCoin(int coin) {
		this.coin = coin;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public void setIsRepeated(boolean isRepeated) {
		this.isRepeated = isRepeated;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setPriceDisplay(String priceDisplay) {
		this.priceDisplay = priceDisplay;
	}

	public void setProductDesc(String productDesc) {
		this.productDesc = productDesc;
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

	public void setResponse(String response) {
		this.response = response;
	}

}
