/*
 * Checks and requests single runtime permissions through the support library. The
 * write-external-storage shortcut uses request code 111, which comes back in the Activity's
 * permission-result callback to identify the reply.
 */
package com.drateno.android.sdk.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class YPermissonUtils {
    public static final int REQUEST_CODE_WRITE_EXTERNAL_STORAGE = 111;

    public static boolean hasPermission(Context c, String permission) {
        return ContextCompat.checkSelfPermission(c, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestPermisson(Activity activity, String permission, int requestCode){
        //6.0以上，才动态申请权限，如果已经有权限则不会请求权限
        if(Build.VERSION.SDK_INT >= 23){
        if (ContextCompat.checkSelfPermission(activity, permission)
                != PackageManager.PERMISSION_GRANTED) {

            // The answer arrives asynchronously in the Activity's onRequestPermissionsResult with
            // this requestCode; this method returns before the user responds.
            ActivityCompat.requestPermissions(activity, new String[]{permission},
                    requestCode);
        }
        }
    }

    public static void requestWriteExternalStorage(Activity activity){
        requestPermisson(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, REQUEST_CODE_WRITE_EXTERNAL_STORAGE);
    }
}
