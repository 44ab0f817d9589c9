/*
 * Reads ad switches, weights, percentages and the interstitial interval from online config params;
 * each key is a fixed prefix plus the app version name. init must run first to set _versionName;
 * until then, keys end in "null" because concatenation renders the null field that way. Each
 * getter parses the string it gets back and falls back to false, an empty array or 0 when the
 * value is empty or cannot be parsed.
 */
package com.drateno.android.sdk.utils;

import android.content.Context;
import android.text.TextUtils;

import com.drateno.android.sdk.open.Yodo1Analytics;
import com.drateno.sdk.kit.SysUtils;
import com.drateno.sdk.kit.YLog;

/**
 * @Description: 在线参数工具类
 */

public class YOnlineConfigUtils {
    /**
     * Public and static; here only init sets it, and every getter reads it to form its key.
     */
    public static String _versionName;

    public static void init(Context context){
        _versionName = SysUtils.getVersionName(context);
    }

    public static boolean isTurnOnAdvertInterstitial(){
        String value = Yodo1Analytics.getOnlineConfigParams("Interstitial_All_" + _versionName);
        YLog.e("Yodo1Advert, 获取插屏开关, Interstitial_All_" + _versionName  +"="+value);
        // Only "on", ignoring case and surrounding whitespace, turns the switch on: " ON " gives
        // true, while "yes", null or empty give false.
        if(!TextUtils.isEmpty(value)) {
            if("on".equals(value.trim().toLowerCase())) {
                return true;
            }
        }
        return false;
    }
    public static boolean isTurnOnAdvertVideo(){
        String value = Yodo1Analytics.getOnlineConfigParams("Video_All_" + _versionName);
        YLog.d("Yodo1Advert, 获取视频开关, Video_All_" + _versionName+"="+value);
        // Same rule as the interstitial switch, under the "Video_All_" key.
        if(!TextUtils.isEmpty(value)) {
            if("on".equals(value.trim().toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    public static String[] getWeightAdvertInterstitial(){
        String value = Yodo1Analytics.getOnlineConfigParams("InterstitialOnlineConfigWeight_" + _versionName);
        if(!TextUtils.isEmpty(value)) {
            // Full-width commas become ASCII commas and every space is removed before splitting,
            // so "a， b,c" yields three entries. split drops trailing empty strings, so "a,b,"
            // gives two entries, while ",a" keeps a leading empty one.
            value = value.replaceAll("，", ",");
            value = value.replaceAll(" ", "");
            String[] values = value.split(",");
            return values;
        }

        return new String[0];
    }

    public static String[] getWeightAdvertVideo(){
        String value = Yodo1Analytics.getOnlineConfigParams("VideoOnlineConfigWeight_" + _versionName);
        if(!TextUtils.isEmpty(value)) {
            value = value.replaceAll("，", ",");
            value = value.replaceAll(" ", "");
            String[] values = value.split(",");
            return values;
        }

        return new String[0];
    }

    public static float[] getPercentageAdvertInterstitial(){
        String value = Yodo1Analytics.getOnlineConfigParams("InterstitialOnlineConfigPercentage_" + _versionName);
        if (!TextUtils.isEmpty(value)) {
            value = value.replaceAll("，", ",");
            value = value.replaceAll(" ", "");
            String[] values = value.split(",");
            // A value of only commas, such as ",,", splits to an empty array, and this check sends
            // it on to the empty result below.
            if (values != null && values.length > 0) {
                float[] data = new float[values.length];

                for (int i = 0; i < values.length; i++) {
                    try {
                        // An entry that fails to parse becomes 0 while the rest still parse:
                        // "0.3,x,0.7" gives [0.3, 0, 0.7], and "0.3,,0.7" also puts 0 in the
                        // middle.
                        data[i] = Float.parseFloat(values[i]);
                    } catch (NumberFormatException e) {
                        YLog.e("YOnlineConfigUtils, 获取插屏广告的播放量占比异常 >>> 类型转换失败，请检查后台填写是否有错");
                        data[i] = 0;
                        e.printStackTrace();
                    }
                }

                return data;
            }
        }

        return new float[0];
    }

    public static float[] getPercentageAdvertVideo(){
        String value = Yodo1Analytics.getOnlineConfigParams("VideoOnlineConfigPercentage_" + _versionName);
        if (!TextUtils.isEmpty(value)) {
            value = value.replaceAll("，", ",");
            value = value.replaceAll(" ", "");
            String[] values = value.split(",");
            if (values != null && values.length > 0) {
                float[] data = new float[values.length];

                for (int i = 0; i < values.length; i++) {
                    try {
                        data[i] = Float.parseFloat(values[i]);
                    } catch (NumberFormatException e) {
                        YLog.e("YOnlineConfigUtils, 获取插屏广告的播放量占比异常 >>> 类型转换失败，请检查后台填写是否有错");
                        data[i] = 0;
                        e.printStackTrace();
                    }
                }

                return data;
            }
        }

        return new float[0];
    }

    public static long getIntervalAdvertInterstitial() {
        String value = Yodo1Analytics.getOnlineConfigParams("FullScreenAdInterval_" + _versionName);
        if(!TextUtils.isEmpty(value)) {
            try {
                // The value is read as whole seconds and returned in milliseconds, so "30" gives
                // 30000. A decimal like "1.5" or a padded " 30" fails to parse and yields 0.
                // Values above Long.MAX_VALUE / 1000 wrap around when multiplied.
                return Long.parseLong(value) * 1000;
            } catch (NumberFormatException e) {
                YLog.e("YOnlineConfigUtils, 获取插屏间隔失败 >>> 类型转换失败，请检查后台填写是否有错");
                e.printStackTrace();
            }
        }
        return 0;
    }
}
