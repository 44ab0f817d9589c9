/*
 * Gives Unity access to device and app information, remote config values, Facebook sharing and
 * native alert dialogs. Each call goes through the current activity from UnityYodo1SDK. Sharing
 * and dialogs are moved to the main thread before they touch any UI. Dialog choices are reported
 * back to the named Unity object as "1" for confirm and "0" for cancel or dismissal.
 */
package com.drateno.sdk.unity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Handler;
import android.view.ContextThemeWrapper;

import com.drateno.android.sdk.open.Yodo1Analytics;
import com.drateno.android.sdk.open.Yodo1GameUtils;
import com.drateno.sdk.kit.SysUtils;
import com.drateno.sdk.share.FacebookHelper;
import com.drateno.sdk.utils.Yodo1Utils;

public class UnityYodo1Manager {

    private static final String TAG = UnityYodo1Manager.class.getSimpleName();
    private static UnityYodo1Manager instance = null;
    /**
     * App version cached by getUMOnlineParams once it reads a non-empty value.
     */
    private String mVersion = "";


    public static UnityYodo1Manager getInstance() {
        if (instance == null) {
            instance = new UnityYodo1Manager();
        }
        return instance;
    }

    public String generateDeviceId() {
        return Yodo1GameUtils.getDeviceId(UnityYodo1SDK.getActivity());
    }

    public String getAppName() {
        return SysUtils.getAppName(UnityYodo1SDK.getActivity());
    }

    public String getAppPackageName() {
        return Yodo1Utils.getAppPackageName(UnityYodo1SDK.getActivity());
    }

    /**
     * The key is params plus the version with dots replaced, e.g. "ad_switch" and "1.2.3" give
     * "ad_switch_1_2_3"; a missing value returns "". If getVersion returns "", it is asked again
     * on the next call.
     */
    public String getUMOnlineParams(String params) {
        if (mVersion.isEmpty() || mVersion.equals("")) {
            mVersion = UnityYodo1Utils.getVersion();
        }
        String value = Yodo1Analytics.getOnlineConfigParams(params + "_" + mVersion.replace(".", "_"));
        if (value == null) {
            value = "";
        }
        return value;
    }

    /**
     * Posts to the main looper so the FacebookHelper singleton is created and its dialog shown on
     * the UI thread, whatever thread Unity calls from.
     */
    public void share(final String paramJson, final String gameObjcetName, final String callbackName) {

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                FacebookHelper.getInstance().share(paramJson, gameObjcetName, callbackName);
            }
        };
        Handler handler = new Handler(UnityYodo1SDK.getActivity().getMainLooper());
        handler.post(runnable);
    }

    /**
     * Null strings omit that part of the dialog; with both buttons null, only a cancel sends a
     * result.
     */
    public void showAlert(final String title, final String message, final String confirmButtonStr,
                          final String cancelButtonStr, final String objName, final String callbackMethod) {
        UnityYodo1SDK.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder;
                ContextThemeWrapper ctw = new ContextThemeWrapper(UnityYodo1SDK.getActivity(), android.R.style.Theme_DeviceDefault_Light);
                // From ICE_CREAM_SANDWICH on, the builder uses the light device-default theme
                // wrapper; older versions use the activity's own theme.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    builder = new AlertDialog.Builder(ctw);
                } else {
                    builder = new AlertDialog.Builder(UnityYodo1SDK.getActivity());
                }
                if (title != null) {
                    builder.setTitle(title);
                }
                if (message != null) {
                    builder.setMessage(message);
                }
                if (confirmButtonStr != null) {
                    builder.setPositiveButton(confirmButtonStr, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            UnityYodo1SDK.unitySendMessage(objName, callbackMethod, "1");
                        }
                    });
                }

                if (cancelButtonStr != null) {
                    builder.setNegativeButton(cancelButtonStr, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            UnityYodo1SDK.unitySendMessage(objName, callbackMethod, "0");
                        }
                    });
                }
                // Cancel fires on back press or an outside touch, not on button clicks, so each
                // way of closing sends exactly one result.
                builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        UnityYodo1SDK.unitySendMessage(objName, callbackMethod, "0");
                    }
                });
                builder.setCancelable(true);
                builder.show();
            }
        });
    }

    public void showMoreGame() {
    }
}
