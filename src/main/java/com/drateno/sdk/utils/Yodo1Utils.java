/*
 * Reads details of the running app through its Context and PackageManager: package name, version
 * code, version name and manifest meta-data strings. Every helper returns a fallback value, -1 or
 * null, when the context is null. The version and meta-data readers also return that value when
 * the package lookup throws, and only the meta-data reader prints the error.
 */
package com.drateno.sdk.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

@SuppressLint("NewApi")
public class Yodo1Utils {

    public static int getAppVersionCode(Context context) {
        if (context == null) {
            return -1;
        }
        int versionCode = -1;
        String packageName = getAppPackageName(context);
        try {
            // Any lookup failure is swallowed, leaving the -1 set above.
            versionCode = context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (Exception e) {
        }
        return versionCode;
    }

    public static String getAppVersionName(Context context) {
        if (context == null) {
            return null;
        }
        String versionName = null;
        String packageName = getAppPackageName(context);
        try {
            versionName = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (Exception e) {
        }
        return versionName;
    }

    public static String getAppPackageName(Context context) {
        if (context == null) {
            return null;
        }
        return context.getPackageName();
    }

    /**
     * Reads a meta-data string value from AndroidManifest.xml.
     *
     * @param context
     * @param key
     * @return null if not found
     */
    public static String getMetaValueForKey(Context context, String key) {
        // An empty or null key is treated as not found rather than looked up.
        if (context == null || key == null || key.equals("")) {
            return null;
        }

        String value = null;
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(Yodo1Utils.getAppPackageName(context), PackageManager.GET_META_DATA);
            Bundle metaData = appInfo.metaData;

            // If the manifest has no meta-data at all, metaData is null and the resulting
            // exception is caught, so null is returned. A missing key also gives null, and so does
            // a value that is not a string.
            value = metaData.getString(key);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return value;
    }
}
