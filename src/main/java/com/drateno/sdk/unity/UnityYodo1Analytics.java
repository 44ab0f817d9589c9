/*
 * Forwards game analytics calls from Unity, which passes numbers as strings, to Yodo1Analytics. It
 * also keeps one Yodo1User profile that it submits to UnityYodo1UserAccount. Creating the instance
 * builds that user from the device id and submits it at once. Account setters then change the same
 * object and submit it again. Numeric strings are converted with Integer and Double parse methods,
 * so a non-numeric value throws NumberFormatException to the caller, except inside setAccountInfo,
 * where only JSONException is caught.
 */
package com.drateno.sdk.unity;

import android.util.Log;

import com.drateno.android.sdk.entity.Yodo1User;
import com.drateno.android.sdk.open.Yodo1Analytics;
import com.drateno.sdk.kit.YLog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UnityYodo1Analytics {
    private static final String TAG = UnityYodo1Analytics.class.getSimpleName();
    private static UnityYodo1Analytics instance = null;
    /**
     * The profile shared by every account method; set on construction and then mutated in place.
     */
    private Yodo1User user = null;

    public UnityYodo1Analytics() {
        initAccount();
    }

    public static UnityYodo1Analytics getInstance() {
        if (instance == null) {
            instance = new UnityYodo1Analytics();
        }
        return instance;
    }

    /**
     * Turns null into "" so setters receive a non-null string.
     */
    private String getJsonValue(String value) {
        return value == null ? "" : value;
    }

    private void initAccount() {
        if (user == null) {
            user = new Yodo1User(UnityYodo1Manager.getInstance().generateDeviceId());
            UnityYodo1UserAccount.getInstance().submit(user);
        }
    }

    public void customEvent(String eventName, String paramsString) {
        // With no params, nothing is sent, not even the event name.
        if (paramsString == null || paramsString.isEmpty()) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        try {
            JSONObject object = new JSONObject(paramsString);
            Iterator<String> it = object.keys();
            while (it.hasNext()) {
                String key = it.next();
                // Values are stored as strings, e.g. {"lvl":3} gives "lvl" -> "3"; if parsing
                // fails midway, the keys read so far are still sent.
                map.put(key, object.getString(key));
            }
        } catch (JSONException e) {
        }
        Yodo1Analytics.eventAnalytics(eventName, map);
    }

    /**
     * The type string becomes the first numeric argument, with -1 fixed as the second and amount
     * passed through as text.
     */
    public void onGameReward(String type, String amount) {
        Yodo1Analytics.onReward(Double.parseDouble(type), -1, amount);
    }

    public void onMissionBegion(String missionId) {
        Yodo1Analytics.missionBegin(missionId);
    }

    public void onMissionCompleted(String missionId) {
        Yodo1Analytics.missionCompleted(missionId);
    }

    public void onMissionFailed(String missionId, String reason) {
        Yodo1Analytics.missionFailed(missionId, reason);
    }

    public void onPurchanseGmaecoin(String item, String amount, String price) {
        Yodo1Analytics.onPurchanse(item, Integer.parseInt(amount), Double.parseDouble(price));
    }

    public void onRechargeRequest(String orderId, String productId, String price, String currencyType, String virtualCurrency, String paymentType) {
        Yodo1Analytics.onChargeRequest(orderId, productId, Double.parseDouble(price), currencyType, Double.parseDouble(virtualCurrency), paymentType);
    }

    public void onRechargeSuccess(String productId, String price, String paymentType) {
        Yodo1Analytics.onChargeSuccess(productId);
    }

    public void onUseItem(String item, String amount, String price) {
        Yodo1Analytics.onUse(item, Integer.parseInt(amount), Double.parseDouble(price));
    }

    /**
     * The "accountId" key must be present or the whole update is skipped. Its value becomes the
     * player id only when no user exists yet, and the constructor normally creates one from the
     * device id.
     */
    public void setAccountInfo(String json) {
        if (json == null || "".equals(json)) {
            YLog.d(TAG, Log.INFO, "setAccount : json is null", null);
            return;
        }
        try {
            JSONObject object = new JSONObject(json);
            String value = getJsonValue(object.getString("accountId"));

            if (user == null) {
                user = new Yodo1User(value);
            }
            if (object.has("accountName")) {
                value = getJsonValue(object.getString("accountName"));
                user.setNickName(value);
            }
            // Empty numeric fields default to "0", e.g. "age":"" sets age 0.
            if (object.has("age")) {
                value = getJsonValue(object.getString("age"));
                if ("".equals(value)) {
                    value = "0";
                }
                user.setAge(Integer.valueOf(value));
            }
            if (object.has("gameServer")) {
                value = getJsonValue(object.getString("gameServer"));
                user.setGameServerId(value);
            }
            if (object.has("gender")) {
                value = getJsonValue(object.getString("gender"));
                if ("".equals(value)) {
                    value = "0";
                }
                // The gender number indexes the enum's declaration order: "0" picks the first
                // constant, and an index past the end throws ArrayIndexOutOfBoundsException, which
                // is not caught here.
                Yodo1User.Gender[] values = Yodo1User.Gender.values();
                user.setGender(values[Integer.valueOf(value)]);
            }
            if (object.has("level")) {
                value = getJsonValue(object.getString("level"));
                if ("".equals(value)) {
                    value = "0";
                }
                user.setLevel(Integer.valueOf(value));
            }
            String log = "AccountId:" + user.getPlayerId()
                    + ",accountName:" + user.getNickName()
                    + ",age:" + user.getAge()
                    + ",gameServer:" + user.getGameServerId()
                    + ",gender:" + user.getGender()
                    + ",level:" + user.getLevel();
            YLog.d(TAG, Log.INFO, log, null);
            UnityYodo1UserAccount.getInstance().submit(user);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing before a user exists; otherwise updates the level and submits the whole profile
     * again.
     */
    public void setAccountLevel(String level) {
        if (user != null) {
            user.setLevel(Integer.parseInt(level));
            UnityYodo1UserAccount.getInstance().submit(user);
        }
    }
}
