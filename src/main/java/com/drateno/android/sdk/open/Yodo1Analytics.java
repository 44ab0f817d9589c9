/*
 * Static analytics API that reports game events, charges, item purchases and use, rewards, role
 * creation and missions to the analytics helper singleton, which is fetched anew on each call.
 * Every reporting method wraps its call in a try/catch that prints any exception and then drops
 * it, so an analytics failure never reaches the game. getOnlineConfigParams is the only call
 * without that guard and the only one that returns a value.
 */
package com.drateno.android.sdk.open;

import android.content.Context;

import com.drateno.android.sdk.helper.Yodo1AnalyticsHelper;

import java.util.Map;

/**
 * @Description: Drateno Analytics 提供的外部API
 */
public class Yodo1Analytics {
    private Context context;

    public static void eventAnalytics(String event, Map<String, Object> value) {
        try {
            Yodo1AnalyticsHelper.getInstance().event(event, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No try/catch here, so an exception from the helper propagates to the caller.
     * YOnlineConfigUtils reads all of its ad switches and weights through this method.
     */
    public static String getOnlineConfigParams(String key) {
        return Yodo1AnalyticsHelper.getInstance().getOnlineConfigParams(key);
    }

    /**
     * Amount, virtual currency amount and payment type pass through as given; nothing here checks
     * sign, range or null.
     */
    public static void onChargeRequest(String orderID, String item, double amount, String currencyType, double virtualCurrencyAmount, String paymentType) {
        try {
            Yodo1AnalyticsHelper.getInstance().onChargeRequest(orderID, item, amount, currencyType, virtualCurrencyAmount, paymentType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onChargeSuccess(String orderId) {
        try {
            Yodo1AnalyticsHelper.getInstance().onChargeSuccess(orderId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void createRole(String roleName) {
        try {
            Yodo1AnalyticsHelper.getInstance().createRole(roleName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onPurchanse(String item, int number, double price) {
        try {
            Yodo1AnalyticsHelper.getInstance().onPurchanse(item, number, price);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onUse(String item, int number, double price) {
        try {
            Yodo1AnalyticsHelper.getInstance().onUse(item, number, price);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Argument order here is coin, source, item, unlike onPurchanse and onUse, which take item
     * first.
     */
    public static void onReward(double coin, int source, String item) {
        try {
            Yodo1AnalyticsHelper.getInstance().onReward(coin, source, item);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void missionBegin(String missionID) {
        try {
            Yodo1AnalyticsHelper.getInstance().missionBegin(missionID);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void missionCompleted(String missionID) {
        try {
            Yodo1AnalyticsHelper.getInstance().missionCompleted(missionID);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * missionFailed is the only mission call that carries a second string, the cause; begin and
     * completed send only the ID.
     */
    public static void missionFailed(String missionID, String cause) {
        try {
            Yodo1AnalyticsHelper.getInstance().missionFailed(missionID, cause);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
