/*
 * Produces a device ID that is computed once and then cached in the "sp_yodo1games" preferences
 * under "user_device_id". On a cache miss it builds a source string from IMEI, MAC or serial, or
 * from Android ID plus serial. It appends a digit sum from Build field lengths, hashes the result
 * with MD5EncodeUtil and stores it. Later calls then return the stored value without reading
 * hardware again.
 */
package com.drateno.android.sdk.utils;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.drateno.sdk.kit.MD5EncodeUtil;

import java.lang.reflect.Method;

/**
 * @Description: Yodo1设备唯一标示
 */
public class YDeviceIDUtils {

    public static String getDeviceId(Context context) {
        String deviceId = getDeviceIdForSave(context);
        // TextUtils.isEmpty treats both a missing key (null) and a stored empty string as a miss,
        // so either one leads to a fresh computation.
        if(TextUtils.isEmpty(deviceId)) {
            String imei;
            // Hardware IDs are tried only below API 23 and only with READ_PHONE_STATE granted,
            // falling through IMEI, then MAC, then serial until one is non-empty. Otherwise the
            // Android ID and serial are concatenated.
            if (Build.VERSION.SDK_INT < 23
                    && ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)==PackageManager.PERMISSION_GRANTED) {
                imei = getIMEI(context);
                if (TextUtils.isEmpty(imei)) imei = getMAC(context);
                if (TextUtils.isEmpty(imei)) imei = getSerial();
            } else {
                imei = "";
                // String concatenation turns a null Android ID or serial into the text "null"
                // rather than failing.
                imei += getAndroidID(context);
                imei += getSerial();
            }

            // sum of the build field lengths (each mod 10)
            String buildSum = "" + (Build.BOARD.length() % 10
                    + Build.BRAND.length() % 10
                    + Build.CPU_ABI.length() % 10
                    + Build.DEVICE.length() % 10
                    + Build.DISPLAY.length() % 10
                    + Build.HOST.length() % 10
                    + Build.ID.length() % 10
                    + Build.MANUFACTURER.length() % 10
                    + Build.MODEL.length() % 10
                    + Build.PRODUCT.length() % 10
                    + Build.TAGS.length() % 10
                    + Build.TYPE.length() % 10
                    + Build.USER.length() % 10);

            // buildSum is the decimal sum of 13 terms, each 0 to 9, so it ranges from 0 to 117. A
            // field of length 12 adds 2 and one of length 6 adds 6. The hash input is the source
            // string followed by that number.
            deviceId = MD5EncodeUtil.MD5Encode(imei + buildSum);

            // commit writes to disk synchronously before returning, so the next call finds the
            // stored ID.
            saveDeviceId(context, deviceId);
        }

        return deviceId;
    }

    private static String getIMEI(Context context) {
        String imei = "";
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            imei = tm.getDeviceId();
            // An empty IMEI, "0" or a run of fifteen zeros counts as no IMEI, which lets
            // getDeviceId move on to the MAC.
            if (TextUtils.isEmpty(imei) || "0".equals(imei) || "000000000000000".equals(imei)) {
                imei = "";
            }
        }
        return imei;
    }

    private static String getMAC(Context context) {
        String mac = "";

        // A missing WifiManager, missing connection info or empty MAC all give an empty string,
        // which lets getDeviceId move on to the serial.
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (wifi != null) {
            WifiInfo info = wifi.getConnectionInfo();
            if (info != null) {
                mac = info.getMacAddress();
                if (TextUtils.isEmpty(mac)) {
                    mac = "";
                }
            }
        }

        return mac;
    }

    /**
     * Reads ro.serialno through reflection on android.os.SystemProperties, with "unknown" as the
     * default. On any reflection failure it prints the error and returns null.
     */
    private final static String getSerial() {
        String serial = null;
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class, String.class);
            serial = (String) get.invoke(c, "ro.serialno", "unknown");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return serial;
    }

    private static String getAndroidID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    private static void saveDeviceId(Context context, String deviceId) {
        // The preference file and key must match getDeviceIdForSave, or the cached ID is never
        // found and is recomputed on every call.
        SharedPreferences sp = context.getSharedPreferences("sp_yodo1games",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("user_device_id",deviceId);
        editor.commit();
    }

    private static String getDeviceIdForSave(Context context) {
        SharedPreferences sp = context.getSharedPreferences("sp_yodo1games",Context.MODE_PRIVATE);
        return sp.getString("user_device_id",null);
    }

    private static void saveDeviceIdNew(Context context, String deviceId) {
        SharedPreferences sp = context.getSharedPreferences("sp_yodo1games",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("user_device_id_new",deviceId);
        editor.commit();
    }

    private static String getDeviceIdForSaveNew(Context context) {
        SharedPreferences sp = context.getSharedPreferences("sp_yodo1games",Context.MODE_PRIVATE);
        return sp.getString("user_device_id_new",null);
    }
}
