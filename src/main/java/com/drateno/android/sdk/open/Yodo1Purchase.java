/*
 * Static purchase API over the pay helper. init passes the context and listener to the helper, and
 * queryProducts, restorePurchase and pay forward the Activity to it. sendGoods goes to the ops
 * payment helper instead.
 */
package com.drateno.android.sdk.open;

import android.app.Activity;
import android.content.Context;

import com.drateno.android.ops.payment.PaymentHelper;
import com.drateno.android.sdk.callback.Yodo1PurchaseListener;
import com.drateno.android.sdk.constants.PayType;
import com.drateno.android.sdk.helper.ProductData;
import com.drateno.android.sdk.helper.Yodo1PayHelper;

/**
 * @Description: Drateno Purchase 提供的外部API
 */
public class Yodo1Purchase {

    private static Yodo1PayHelper helper = Yodo1PayHelper.getInstance();

    public static void init(Context context, Yodo1PurchaseListener listener) {
        helper.init(context, listener);
    }

    public static void queryProducts(Activity activity) {
        // The public name queryProducts maps to the helper's requestProductInfo.
        helper.requestProductInfo(activity);
    }

    public static void restorePurchase(Activity activity) {
        helper.restorePurchase(activity);
    }

    /**
     * payType, data and extra are handed to startPay unchanged.
     */
    public static void pay(Activity activity, PayType payType, ProductData data, String extra) {
        helper.startPay(activity, payType, data, extra);
    }

    public static void sendGoods(String[] goods) {
        // The goods array goes to netSendGoodsOver with null as the second argument. This method
        // returns nothing and reports no outcome to its caller.
        PaymentHelper.getInstance().netSendGoodsOver(goods, null);
    }
}
