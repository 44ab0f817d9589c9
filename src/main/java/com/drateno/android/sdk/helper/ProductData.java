/*
 * Holds one purchasable product's details: id, name, description, price, currency, coin count,
 * display price and a channel identifier. Callers obtain instances through build, which looks the
 * id up in Yodo1ProductFactory, then adjust the public fields through the setters. The price
 * display and channel identifier can only be set from this package or subclasses.
 */
package com.drateno.android.sdk.helper;

import android.text.TextUtils;

import com.drateno.android.sdk.exception.ProductNotFindException;

public class ProductData {

	public static final String CURRENCY_USD = "USD";
	public static final String CURRENCY_HKD = "HKD";
	public static final String CURRENCY_JPY = "JPY";
	public static final String CURRENCY_EUR = "EUR";
	public static final String CURRENCY_AUD = "AUD";
	public static final String CURRENCY_CAD = "CAD";
	public static final String CURRENCY_CNY = "CNY";

	private String productId;
	private String productName;
	/**
	 * This initializer runs while productName is still null, so the description starts as null and
	 * does not follow later name changes.
	 */
	private String productDesc = productName;
	private double productPrice;
	private boolean isRepeated = true;
	/**
	 * Currency defaults to CNY until a non-empty value is passed to setCurrency.
	 */
	private String currency = CURRENCY_CNY;
	private int coin = 0;
	private String priceDisplay = "";

	private String channelFid;

	/**
	 * The constructor is protected, so outside code cannot create instances directly and gets them
	 * from build.
	 */
	protected ProductData(String productId) {
		this.productId = productId;
	}
	
	/**
	 * 构造一个支付信息对象ProductData，从Yodo1ProductFactory中按productId查找
	 * @throws ProductNotFindException 找不到对应商品时抛出
	 */
	public static ProductData build(String productId)throws ProductNotFindException  {
		ProductData productData = Yodo1ProductFactory.getInstance().getProductData(productId);
		// A null from the factory means the id is unknown, so the lookup fails with an exception
		// instead of returning null.
		if (productData == null) {
			throw new ProductNotFindException(productId);
		}
		return productData;
	}

	public String getChannelFid() {
		return channelFid;
	}

	public int getCoin() {
		return coin;
	}

	public String getCurrency() {
		return currency;
	}

	public String getPriceDisplay() {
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

	public boolean isRepeated() {
		return isRepeated;
	}

	protected void setChannelFid(String channelFid) {
		this.channelFid = channelFid;
	}

	/**
	 * 设置商品数量，可以不设置
	 */
	public void setCoin(int coin) {
		this.coin = coin;
	}

	/**
	 * 设置货币单位，默认是CNY；传入空值时保持不变
	 */
	public void setCurrency(String currency) {
		// A null or empty string leaves the current currency unchanged, so it cannot be cleared
		// back to empty.
		if (!TextUtils.isEmpty(currency)) {
			this.currency = currency;
		}
	}

	/**
	 * 设置商品是否可以重复购买，默认可以
	 */
	public void setIsRepeated(boolean isRepeated) {
		this.isRepeated = isRepeated;
	}

	/**
	 * Starts as an empty string rather than null, and only package or subclass code can change it.
	 */
	protected void setPriceDisplay(String priceDisplay) {
		this.priceDisplay = priceDisplay;
	}

	/**
	 * 设置商品的描述，传入空值时保持不变
	 */
	public void setProductDesc(String productDesc) {
		// As with currency, a null or empty description is ignored and the previous value is kept.
		if (!TextUtils.isEmpty(productDesc)) {
			this.productDesc = productDesc;
		}
	}

	/**
	 * 设置商品的显示名称
	 */
	public void setProductName(String productName) {
		this.productName = productName;
	}

	/**
	 * 设置商品价格
	 */
	public void setProductPrice(double productPrice) {
		this.productPrice = productPrice;
	}

}
