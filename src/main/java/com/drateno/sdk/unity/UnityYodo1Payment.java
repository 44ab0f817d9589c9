/*
 * Connects Unity scripts to the purchase SDK and sends results back to Unity as JSON strings
 * through UnityYodo1SDK.unitySendMessage. The singleton takes its activity from UnityYodo1SDK when
 * built, so UnityYodo1SDK.init must have run first. It then registers one shared listener and asks
 * for the product catalog. Catalog replies fill mProductsData, which product lookups and purchases
 * read. purchase and restorePurchases store the target game object and callback in shared fields
 * that the listener reads, so each such call redirects results that are still pending.
 */
package com.drateno.sdk.unity;

import android.app.Activity;
import android.util.Log;

import com.drateno.android.sdk.callback.Yodo1PurchaseListener;
import com.drateno.android.sdk.constants.PayType;
import com.drateno.android.sdk.helper.ProductData;
import com.drateno.android.sdk.open.Yodo1Purchase;
import com.drateno.sdk.kit.YLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：Unity接入计费SDK
 */
public class UnityYodo1Payment {

	private static String TAG = UnityYodo1Payment.class.getSimpleName();
	private static UnityYodo1Payment instance = null;
	/**
	 * Values sent in the "result" field of purchase replies: 0 for cancel, 1 for success, 2 for
	 * failure.
	 */
	private int PaymentCannel = 0;
	private int PaymentSuccess = 1;
	private int PaymentFail = 2;
	
	private Activity activity = null;
	private List<ProductData> mProductsData = null;
	/**
	 * Target of purchase and restore replies; set by each purchase or restorePurchases call and
	 * read later by the listener.
	 */
	private String gameObjcetName = null;
	private String callbackName = null;
	
	/**
	 * Creates the object on the first call, and all later calls return that same object.
	 */
	public static UnityYodo1Payment getInstance() {
		if (instance == null) {
			instance = new UnityYodo1Payment();
		}
		return instance;
	}
	
	/**
	 * If UnityYodo1SDK has no activity yet, this stays null, and catalog queries, purchases and
	 * restores are skipped.
	 */
	public UnityYodo1Payment() {
        activity = UnityYodo1SDK.getActivity();
		init();
	}
	
	private void init() {
		// The list must exist before the listener is registered, because queryProductInfo
		// callbacks append to it.
		mProductsData = new ArrayList<>();
        Yodo1Purchase.init(activity, new Yodo1PurchaseListener() {
            @Override
            public void purchased(int code, String desc, ProductData productData, PayType payType) {
                // Code 1 maps to success, 201 to cancel and any other code to failure; for
                // example, code 201 for product "p1" sends {"productId":"p1","result":0}.
                if (code == 1) {
                    //交易成功
                    UnityYodo1SDK.unitySendMessage(gameObjcetName, callbackName, convertPayResultToJsonStr(productData.getProductId(), PaymentSuccess));
                } else if (code == 201) {
                    // 取消
                    UnityYodo1SDK.unitySendMessage(gameObjcetName, callbackName, convertPayResultToJsonStr(productData.getProductId(), PaymentCannel));
                } else {
                    //交易失败
                    UnityYodo1SDK.unitySendMessage(gameObjcetName, callbackName, convertPayResultToJsonStr(productData.getProductId(), PaymentFail));
                }
            }

            @Override
            public void queryProductInfo(int code, List<ProductData> list) {
                // Products are appended, not replaced, so if several catalog replies hold the same
                // ID, getProductData returns the earliest entry.
                YLog.v(TAG, Log.INFO, "获取商品信息成功 : productsData=" + list, null);
                if (list != null) {
                    for (ProductData item : list) {
                        mProductsData.add(item);
                        YLog.v(TAG, Log.INFO, "productRequestCallback : product=" + item.toString(), null);
                    }
                }
            }

            @Override
            public void restorePurchased(int code, List<ProductData> list) {
                // Code 1 sends result 1 with the restored product IDs; any other code sends result
                // 0 with no ID list.
                if (code == 1) {
                    UnityYodo1SDK.unitySendMessage(gameObjcetName, callbackName, convertRestoreResultToJsonStr(true, list));
                } else {
                    UnityYodo1SDK.unitySendMessage(gameObjcetName, callbackName, convertRestoreResultToJsonStr(false, null));
                }
            }
        });
        // Runs after the listener is registered so that the catalog reply reaches it.
        queryProductInfo();
	}

    private void queryProductInfo(){
        if(activity != null){
            Yodo1Purchase.queryProducts(activity);
        }
    }
	private void reset() {
		gameObjcetName = null;
		callbackName = null;
	}

	
	/**
	 * Does a linear scan by product ID; it returns null when nothing matches, including before the
	 * catalog reply has arrived.
	 */
	public ProductData getProductData(String productId) {
		if(mProductsData.size() > 0) {
			for (ProductData item : mProductsData) {
					if (item.getProductId().equals(productId)) {
						return item;
					}
				}
			}
		return null;
	}


	
	/**
	 * Replies to the game object and callback passed here, not the stored ones: result 1 with
	 * product fields when the product is known, otherwise only {"result":0}.
	 */
	public void productInfoWithProductId(String productId, String gameObjectName, String callback) {
        ProductData productData = getProductData(productId);
	    UnityYodo1SDK.unitySendMessage(gameObjectName, callback, convertProductDataToJsonStr(productData,productData!=null?true:false));
        return;
	}

	/**
	 * The target is stored before paying so the listener can route the result; pay receives null
	 * if the product is not yet in the catalog.
	 */
	public void purchase(String productId, String gameObjcetName, String callbackName) {
        this.gameObjcetName = gameObjcetName;
        this.callbackName = callbackName;
        YLog.d(TAG, Log.INFO, "purchase gameObjcetName:" + gameObjcetName + ",callbackName:" + callbackName, null);
        if (activity != null){
            Yodo1Purchase.pay(activity, PayType.channel, getProductData(productId), null);
        }
	}
	
	public void restorePurchases(String gameObjcetName, String callbackName) {
        this.gameObjcetName = gameObjcetName;
        this.callbackName = callbackName;
        if(activity != null){
            Yodo1Purchase.restorePurchase(activity);
        }
	}

	/**
	 * orders must be a JSON array of strings, because each element is cast to String; an empty
	 * array sends nothing, and malformed JSON is only printed.
	 */
	public void sendGoods(String orders){
		YLog.d(TAG, Log.INFO, "send goods orders:"+orders, null);
		try {
			JSONArray jsonArray = new JSONArray(orders);
			if(jsonArray.length() > 0) {
				String[] thirdpartyOrders = new String[jsonArray.length()];
				for(int i=0;i < jsonArray.length();i++){
					String order  = (String)jsonArray.opt(i);
					YLog.d(TAG, Log.INFO, "order==="+order, null);
					thirdpartyOrders[i] = order;
				}
				Yodo1Purchase.sendGoods(thirdpartyOrders);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns an empty string if building the JSON fails; bConsumables is always -1.
	 */
	private String convertProductDataToJsonStr(ProductData productData, boolean isSuccess) {
		String jsonStr = "";
		try {
			JSONObject obj = new JSONObject();
			obj.put("result", isSuccess ? 1 : 0);
			if (productData != null) {
				obj.put("uniformProductId", productData.getProductId());
				obj.put("channelProductId", productData.getChannelFid());
				obj.put("productName", productData.getProductName());
				obj.put("productPrice", productData.getPriceDisplay());
				obj.put("productDescription", productData.getProductDesc());
				obj.put("price", productData.getProductPrice());
				obj.put("currency", productData.getCurrency());
				obj.put("amount", productData.getCoin());
				obj.put("bConsumables", -1);
			}
			jsonStr = obj.toString();
		} catch (JSONException exception) {
		}
		return jsonStr;
	}


    /**
     * When result is true, productDataList is iterated, so it must not be null; for example,
     * products A and B give {"result":1,"productIds":["A","B"]}.
     */
    private String convertRestoreResultToJsonStr(boolean result, List<ProductData> productDataList) {
        String jsonStr = "";
        try {
            JSONObject obj = new JSONObject();
            obj.put("result", result ? 1 : 0);
            if (result == true) {
                JSONArray productIds = new JSONArray();
                for (ProductData productData : productDataList) {
                    productIds.put(productData.getProductId());
                }
                obj.put("productIds", productIds);
            }
            jsonStr = obj.toString();
        } catch (JSONException exception) {
        }
        return jsonStr;
    }

    /**
     * For example, productId "p1" with code 1 gives {"productId":"p1","result":1}.
     */
    private String convertPayResultToJsonStr(String productId, int code) {
        String jsonStr = "";
        try {
            JSONObject obj = new JSONObject();
            obj.put("productId", productId);
            obj.put("result", code);
            jsonStr = obj.toString();
        } catch (JSONException exception) {
        }
        return jsonStr;
    }

}
