/*
 * Connects Unity calls to the user center: login, achievements, leaderboards, score updates and
 * cloud saves. The singleton takes its activity from UnityYodo1SDK when built, and most calls do
 * nothing while it is null. Login results come through one listener registered at construction.
 * That listener replies to the game object and callback stored by the latest login call. Cloud
 * loads instead reply through a callback made for each call, with its own target.
 */
package com.drateno.sdk.unity;

import android.app.Activity;
import android.util.Log;

import com.drateno.android.sdk.callback.Yodo1AccountListener;
import com.drateno.android.sdk.callback.Yodo1ResultCallback;
import com.drateno.android.sdk.constants.LoginType;
import com.drateno.android.sdk.entity.Yodo1User;
import com.drateno.android.sdk.helper.SdkUser;
import com.drateno.android.sdk.open.Yodo1UserCenter;
import com.drateno.sdk.kit.YLog;

import org.json.JSONException;
import org.json.JSONObject;

public class UnityYodo1UserAccount {

    private static final String TAG = UnityYodo1UserAccount.class.getSimpleName();

    /**
     * Values for the "status" field of login replies.
     */
    private static final int CONNECT_SUCCESS = 1;
    private static final int CONNECT_FAIL = 2;

    private static UnityYodo1UserAccount instance = null;
    private Activity activity = null;
    private String gameObjcetName = null;
    private String callbackName = null;

    public static UnityYodo1UserAccount getInstance() {
        if (instance == null) {
            instance = new UnityYodo1UserAccount();
        }
        return instance;
    }

    public UnityYodo1UserAccount() {
        activity = UnityYodo1SDK.getActivity();
        init();
    }

    public void init() {
        // Only login events send a message to Unity; logout, register and account-switch events
        // are received but ignored.
        Yodo1UserCenter.init(new Yodo1AccountListener() {
            @Override
            public void onLogin(LoginType loginType, Yodo1ResultCallback.ResultCode code, int errorCode) {
                // On success the current user comes from Yodo1UserCenter.getUser(); on failure
                // status 2 is sent with empty user fields.
                if (code == Yodo1ResultCallback.ResultCode.Success) {
                    UnityYodo1SDK.unitySendMessage(gameObjcetName, callbackName, convertResultToJsonString(CONNECT_SUCCESS, Yodo1UserCenter.getUser()));
                } else {
                    UnityYodo1SDK.unitySendMessage(gameObjcetName, callbackName, convertResultToJsonString(CONNECT_FAIL, null));
                }
            }

            @Override
            public void onLogout(Yodo1ResultCallback.ResultCode code, int errorCode) {

            }

            @Override
            public void onRegist(Yodo1ResultCallback.ResultCode code, int errorCode) {

            }

            @Override
            public void onSwitchAccount(LoginType loginType, Yodo1ResultCallback.ResultCode code, int errorCode) {

            }
        });
    }

    public void achievementsOpen() {
        if (activity != null) {
            Yodo1UserCenter.achievementsOpen(activity);
        }
    }

    public void achievementsUnlock(String achievement) {
        if (activity != null) {
            Yodo1UserCenter.achievementsUnlock(activity, achievement);
        }
    }

    public boolean isConnected() {
        return Yodo1UserCenter.isLogin();
    }

    public void leaderboardsOpen() {
        if (activity != null) {
            Yodo1UserCenter.openLeaderboards(activity);
        }
    }

    /**
     * saveUrl is used as the game object name for the reply, and status is the numeric value of
     * the result code.
     */
    public void loadToCloud(String fileName, final String saveUrl, final String callbackString) {
        if (activity != null) {
            Yodo1UserCenter.loadToCloud(activity, fileName, new Yodo1ResultCallback() {
                @Override
                public void onResult(ResultCode resultCode, String response) {
                    UnityYodo1SDK.unitySendMessage(saveUrl, callbackString, convertCloudResultToJsonString(resultCode.value(), response));
                }
            });
        }
    }

    /**
     * Stores the reply target before starting login so onLogin can route the result; the login
     * type is always Google.
     */
    public void login(String gameObjcetName, String callbackName) {
        this.gameObjcetName = gameObjcetName;
        this.callbackName = callbackName;
        YLog.d(TAG, Log.INFO, "login gameObjcetName:" + gameObjcetName + ",callbackName:" + callbackName, null);
        Yodo1UserCenter.login(activity, LoginType.Google, null);
    }

    public void logout() {
        if (activity != null) {
            Yodo1UserCenter.logout(activity);
        }
    }

    public void saveToCloud(String fileName, String saveUrl) {
        if (activity != null) {
            Yodo1UserCenter.saveToCloud(activity, fileName, saveUrl);
        }
    }

    public void submit(Yodo1User user) {
        if (activity != null) {
            Yodo1UserCenter.sumbitUser(activity, user);
        }
    }

    /**
     * A null score is skipped; a non-numeric score makes Long.parseLong throw
     * NumberFormatException to the caller.
     */
    public void updateScore(String leaderboard, String score) {
        if (score != null && activity != null) {
            Yodo1UserCenter.updateScore(activity, leaderboard, Long.parseLong(score));
        }
    }


    /**
     * Every key is always present; with a null user, each field is an empty string, for example
     * {"status":2,"playerId":"",...}.
     */
    private String convertResultToJsonString(int status, SdkUser sdkUser) {
        String jsonStr = "";
        try {
            JSONObject obj = new JSONObject();
            obj.put("status", status);
            obj.put("playerId", sdkUser == null ? "" : sdkUser.getPlayerId());
            obj.put("opsUid", sdkUser == null ? "" : sdkUser.getOpsUid());
            obj.put("opsToken", sdkUser == null ? "" : sdkUser.getOpsToken());
            obj.put("thirdpartyUid", sdkUser == null ? "" : sdkUser.getThirdpartyUid());
            obj.put("thirdpartyToken", sdkUser == null ? "" : sdkUser.getThirdpartyToken());
            obj.put("from", sdkUser == null ? "" : sdkUser.getFrom());
            obj.put("nickName", sdkUser == null ? "" : sdkUser.getNickName());
            obj.put("level", sdkUser == null ? "" : sdkUser.getLevel());
            obj.put("age", sdkUser == null ? "" : sdkUser.getAge());
            obj.put("gender", sdkUser == null ? "" : sdkUser.getGender());
            obj.put("gameServerId", sdkUser == null ? "" : sdkUser.getGameServerId());
            obj.put("isLogin", sdkUser == null ? "" : sdkUser.isLogin());
            obj.put("isNewUser", sdkUser == null ? "" : sdkUser.isNewUser());
            jsonStr = obj.toString();
        } catch (JSONException exception) {
        }
        return jsonStr;
    }

    /**
     * If data is null, org.json leaves out the "data" key, so only "status" is sent.
     */
    private String convertCloudResultToJsonString(int status, String data) {
        String jsonStr = "";
        try {
            JSONObject obj = new JSONObject();
            obj.put("status", status);
            obj.put("data", data);
            jsonStr = obj.toString();
        } catch (JSONException exception) {
        }
        return jsonStr;
    }
}
