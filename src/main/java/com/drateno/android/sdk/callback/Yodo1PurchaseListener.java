/*
 * Callback for purchase, restore and product-query results, where each method gets an errorCode
 * from the constants below.
 */
package com.drateno.android.sdk.callback;

import com.drateno.android.sdk.constants.PayType;
import com.drateno.android.sdk.helper.ProductData;

import java.util.List;

public interface Yodo1PurchaseListener {
	int ERROR_CODE_FAIELD = 0; // 购买失败
	int ERROR_CODE_SUCCESS = 1; // 购买成功

	/**
	 * Codes 201 to 207 are specific failure reasons, kept apart from the generic failure 0 and
	 * success 1.
	 */
	int ERROR_CODE_CANCEL = 201; // 用户取消
	int ERROR_CODE_NETWORK = 202; // 网络异常
	int ERROR_CODE_MISS_ORDER = 203; // 漏单
	int ERROR_CODE_PLUGIN_ERROR = 204; // 购买插件错误
	int ERROR_CODE_USER_ERROR = 205; // 用户信息错误
	int ERROR_CODE_CREATE_ORDER = 206; // 创建订单失败
	int ERROR_CODE_NOT_FIND_LIBRARY = 207; // 找不到所需库
	
	void purchased(int errorCode, String errorInfo, ProductData product, PayType type);
	void restorePurchased(int errorCode, List<ProductData> productDatas);
	void queryProductInfo(int errorCode, List<ProductData> productDatas);
}
