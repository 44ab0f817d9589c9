/*
 * Exposes rewarded video ads to Unity. One method checks whether a video is loaded, and the other
 * plays it and reports the outcome as a JSON message to the given game object and method. Each
 * message carries "awards" (0 in every call here), the result code under "arg1", and a "msg" text.
 * The pre-checks answer at once with the not-finished code. During playback, only FINISH, CLOSE
 * and ERROR events and ad errors produce a message; any other event is only logged.
 */
package com.drateno.sdk.unity;

import android.app.Activity;
import android.util.Log;

import com.drateno.android.sdk.callback.Yodo1AdvertCallback;
import com.drateno.android.sdk.entity.AdError;
import com.drateno.android.sdk.entity.AdEvent;
import com.drateno.android.sdk.open.Yodo1Advert;
import com.drateno.sdk.kit.YLog;

import org.json.JSONException;
import org.json.JSONObject;

public class UnityYodo1Advertising {

    private static final String TAG = UnityYodo1Advertising.class.getSimpleName();
    /**
     * Codes sent as arg1: 0 closed or not shown, 1 watched to the end, 2 error; -1 marks an event
     * that sends nothing.
     */
    private static final int RESULT_NOT_FINISH = 0;
    private static final int RESULT_FINISH = 1;
    private static final int RESULT_ERROR = 2;
    private static final int RESULT_NONE = -1;
    private static UnityYodo1Advertising instance = null;

    /**
     * E.g. (0, 1, "info") gives {"awards":0,"arg1":1,"msg":"info"}.
     */
    private String convertShowRewardToJsonStr(int awards, int result, String msg) {
        JSONObject object = new JSONObject();
        try {
            object.put("awards", awards);
            object.put("arg1", result);
            object.put("msg", msg);
        } catch (JSONException e) {
        }
        return object.toString();
    }

    public static UnityYodo1Advertising getInstance() {
        if (instance == null) {
            instance = new UnityYodo1Advertising();
        }
        return instance;
    }

    public boolean hasAdVideo() {
        boolean value = Yodo1Advert.videoAdIsLoaded(UnityYodo1SDK.getActivity());
        YLog.d(TAG, Log.INFO, "hasAdVideo " + value, null);
        return value;
    }

    public void showRewardVideo(final String gameObject, final String callbackName) {
        YLog.d(TAG, Log.INFO, "showRewardVideo", null);
        Activity activity = UnityYodo1SDK.getActivity();
        // Without an activity the ad cannot be shown, so Unity gets code 0 with "Activity is
        // null".
        if (activity == null) {
            UnityYodo1SDK.unitySendMessage(gameObject, callbackName, convertShowRewardToJsonStr(0, RESULT_NOT_FINISH, "Activity is null"));
            return;
        }
        if (!hasAdVideo()) {
            UnityYodo1SDK.unitySendMessage(gameObject, callbackName, convertShowRewardToJsonStr(0, RESULT_NOT_FINISH, "No advertising"));
            return;
        }
        Yodo1Advert.showVideoAd(activity, new Yodo1AdvertCallback() {
            @Override
            public void onEvent(AdEvent event, String info) {
                YLog.d(TAG, Log.INFO, "showVideoAd onEvent event:" + event + ", advertCode:" + info, null);
                // Maps the SDK event to a result code; events other than the three below keep
                // RESULT_NONE and are dropped.
                int result = RESULT_NONE;
                if (event.value() == AdEvent.FINISH.value()) {
                    result = RESULT_FINISH;
                } else if (event.value() == AdEvent.CLOSE.value()) {
                    result = RESULT_NOT_FINISH;
                } else if (event.value() == AdEvent.ERROR.value()) {
                    result = RESULT_ERROR;
                }
                if (result != RESULT_NONE) {
                    UnityYodo1SDK.unitySendMessage(gameObject, callbackName, convertShowRewardToJsonStr(0, result, info));
                }
            }


            @Override
            public void onAdError(AdError error, String info) {
                // Ad errors always report code 2 with the SDK's info string as msg.
                YLog.d(TAG, Log.INFO, "showVideoAd onAdError event:" + error.mType + ", advertCode:" + info, null);
                UnityYodo1SDK.unitySendMessage(gameObject, callbackName, convertShowRewardToJsonStr(0, RESULT_ERROR, info));
            }
        });
    }


}
