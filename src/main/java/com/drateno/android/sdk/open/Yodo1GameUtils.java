/*
 * Utility calls for the game: a basic config value, the device ID, and two asynchronous server
 * queries. getGameUpdataInfo and getRegionList each hand a Yodo1OpsCallback to the user-center
 * singleton. When it answers, the callback maps the ops result code onto
 * Yodo1ResultCallback.ResultCode and passes the message string through to the caller's callback.
 */
package com.drateno.android.sdk.open;

import android.content.Context;

import com.drateno.android.ops.net.Yodo1OPSBuilder;
import com.drateno.android.ops.usercenter.Yodo1OpsUserCenter;
import com.drateno.android.ops.utils.Yodo1OpsCallback;
import com.drateno.android.sdk.Yodo1Builder;
import com.drateno.android.sdk.callback.Yodo1ResultCallback;
import com.drateno.android.sdk.utils.YDeviceIDUtils;
import com.drateno.sdk.kit.Yodo1PropertiesUtils;

/**
 * @Description: Drateno 提供的实用工具类
 */
public class Yodo1GameUtils {

    /**
     * 获取 YODO1SDK 基础配置参数数据
     * @param key 关键字
     */
    public static String getConfigParameter(String key) {
        return Yodo1PropertiesUtils.getInstance().getBasicConfigValue(key);
    }

    /**
     * 获取 YODO1SDK 设备唯一标识
     *
     * @return String
     */
    public static String getDeviceId(Context context) {
        // YDeviceIDUtils returns the ID stored in preferences, or derives one, saves it and
        // returns it on first use.
        return YDeviceIDUtils.getDeviceId(context);
    }


    public static void getGameUpdataInfo(final Yodo1ResultCallback callback){
        Yodo1OpsUserCenter.getInstance().userCenterGetGameUpdate(new Yodo1OpsCallback() {
            @Override
            public void onResult(ResultCode code, String msg) {
                // Any code other than Success becomes Failed. The caller is told either way, with
                // msg passed on unchanged.
                Yodo1ResultCallback.ResultCode resultcode = Yodo1ResultCallback.ResultCode.Failed;
                if (code == ResultCode.Success) {
                    resultcode = Yodo1ResultCallback.ResultCode.Success;
                }

                // A null callback is allowed: the request still runs and its result is simply
                // dropped.
                if (callback != null) {
                    //json数据是游戏名、游戏ID、最新版本的版本号、版本名称、下载链接、更新内容、文件的MD5值
                    callback.onResult(resultcode, msg);
                }
            }
        });
    }


    public static void getRegionList(String url, final Yodo1ResultCallback callback){
        // The channel code and game app key are read from their builder singletons at call time
        // and sent along with the caller's url.
        Yodo1OpsUserCenter.getInstance().getRegionList(Yodo1Builder.getInstance().getChannelCode(),Yodo1OPSBuilder.getInstance().getGameAppKey(),url, new Yodo1OpsCallback() {
            @Override
            public void onResult(ResultCode code, String msg) {
                Yodo1ResultCallback.ResultCode resultcode = Yodo1ResultCallback.ResultCode.Failed;
                if (code == ResultCode.Success) {
                    resultcode = Yodo1ResultCallback.ResultCode.Success;
                }

                if (callback != null) {
                    callback.onResult(resultcode, msg);
                }
            }
        });
    }
}
