package com.drateno.sdk.adapter.function;

import android.app.Activity;

import com.drateno.sdk.adapter.callback.ChannelSDKCallback;
import com.drateno.sdk.adapter.callback.ChannelSDKRequestProductCallback;
import com.drateno.sdk.adapter.entity.ChannelPayInfo;
import com.drateno.sdk.adapter.entity.ChannelSDKUser;

import java.util.List;

import org.w3c.dom.Element;

/**
 * Default pay adapter. Channel adapters override the calls they support.
 */
public class PayAdapterBase {

	/**
	 * <p>
	 * 创建订单id
	 * <p>
	 * 
	 * @return
	 */
	public String createOrderId(Activity activity) {
		// Null means this adapter creates no order id itself.
		return null;
	}

	/**
	 * <p>
	 * 创建支付请求信息
	 * <p>
	 * 
	 * @return
	 */
	public String createOrderExtra(ChannelPayInfo payInfo, ChannelSDKUser user) {
		return null;
	}

	/**
	 * <p>
	 * 调用渠道SDK内支付接口
	 * <p>
	 * 
	 * @param payInfo
	 * @param productListProvider
	 * @param productList
	 * @param user
	 * @param callback
	 *            需要回调 callback.onResult 调用界面方法
	 * 
	 * @see {@link com.drateno.sdk.adapter.callback.ChannelSDKCallback}
	 */
	public void pay(Activity activity, ChannelPayInfo payInfo, Element productListProvider, String productList, ChannelSDKUser user, ChannelSDKCallback callback) {

	}

	/**
	 * <p>
	 * 请求商品信息
	 * <p>
	 * 
	 * @param productList
	 *            产品列表
	 * @param callback
	 *            需要回调 callback.onResult 调用界面方法
	 * 
	 * @see {@link com.drateno.sdk.adapter.callback.ChannelSDKRequestProductCallback}
	 */
	public boolean requestProductInfo(Activity activity, List<Element> productList, ChannelSDKRequestProductCallback callback) {
		// False means product info is not requested here, and the callback is never invoked.
		return false;
	}
	
	/**
	 * <p>
	 * 获取交易记录
	 * <p>
	 * 
	 * @param productList
	 *            产品列表
	 * @param callback
	 *            需要回调 callback.onResult 调用界面方法
	 * 
	 * @see {@link com.drateno.sdk.adapter.callback.ChannelSDKRequestProductCallback}
	 */
	public boolean restorePurchases(Activity activity, List<Element> productList, ChannelSDKRequestProductCallback callback) {
		return false;
	}
	
	/**
	 * <p>
	 * 某个渠道需要登录后才能进行支付
	 * <p>
	 * 
	 * @return
	 */
	public boolean needLogin(Activity activity) {
		return false;
	}
	
	/**
	 * <p>
	 * 某个渠道需要查询订单
	 * <p>
	 * 
	 * @return
	 */
	public boolean needQueryOrder(Activity activity) {
		// Orders are queried unless a channel returns false here. needLogin defaults to false.
		return true;
	}

}
