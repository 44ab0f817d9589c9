/*
 * Reads app details through the activity held by UnityYodo1SDK: the version name and string values
 * from manifest meta-data. Each method returns a fallback instead of throwing when the activity is
 * missing or the lookup fails.
 */
package com.drateno.sdk.unity;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 功能：Unity工具类
 */
public class UnityYodo1Utils {

    /**
     * 功能：获取版本号
     */
    public static String getVersion(){
        // Returns an empty string when there is no activity or the package lookup fails.
        Activity activity = UnityYodo1SDK.getActivity();
        String appVersionName = "";
        if(activity != null) {
            PackageManager pm = activity.getPackageManager();
            try {
                PackageInfo pi = pm.getPackageInfo(activity.getPackageName(), 0);
                appVersionName = pi.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return appVersionName;
    }

    /**
     * 功能：根据Key获取AndroidManifest.xml配置的值
     */
    public static String getMetaValueForKey(String metaKey){
        Activity activity = UnityYodo1SDK.getActivity();
        // Returns null for a missing activity or an empty key; any lookup exception, including an
        // absent meta-data bundle, also gives null.
        if (activity == null || metaKey == null || metaKey.equals("")){
            return null;
        }
        String val = null;
        try {
            val = activity.getPackageManager()
                    .getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA)
                    .metaData
                    .getString(metaKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return val;
    }
}
