/*
 * Connects share requests from Unity to the Facebook share dialog and reports each outcome back as
 * a Unity message. share parses a JSON request and stores the target game object and callback
 * method in fields. It then shows either a link dialog or a photo dialog. The callback registered
 * in the constructor later reads those same fields to send a JSON {status, msg} result, so a new
 * share call before the previous one finishes redirects where that earlier result goes. The host
 * activity must forward onActivityResult here, or the CallbackManager never delivers the dialog's
 * outcome.
 */
package com.drateno.sdk.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.drateno.sdk.kit.YLog;
import com.drateno.sdk.unity.UnityYodo1SDK;
import com.drateno.drateno_sdk_binding.R;

import org.json.JSONException;
import org.json.JSONObject;

public class FacebookHelper {
    private static final String SHARE_CANCEL = "cancel";
    private static final String SHARE_ERROR = "error";
    private static final String SHARE_SUCCESS = "success";
    private static FacebookHelper instance = null;
    private static String TAG = FacebookHelper.class.getSimpleName();
    private CallbackManager callbackManager = null;
    /**
     * Unity target and method for share results; written by share and read later by the dialog
     * callbacks.
     */
    private String gameObjcetName = null;
    private String callbackName = null;
    private ShareDialog shareDialog = null;

    /**
     * Initializes the Facebook SDK and builds the dialog with the current Unity activity, so this
     * instance stays bound to that activity for its lifetime.
     */
    public FacebookHelper() {
        Activity activity = UnityYodo1SDK.getActivity();
        FacebookSdk.sdkInitialize(activity);
        callbackManager = CallbackManager.Factory.create();
        shareDialog = new ShareDialog(activity);
        // Results reach this callback only through callbackManager, which is fed by
        // onActivityResult below.
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onCancel() {
                UnityYodo1SDK.unitySendMessage(gameObjcetName, callbackName, convertResultToJsonString(SHARE_CANCEL, ""));
            }

            @Override
            public void onError(FacebookException exception) {
                YLog.e(TAG, Log.INFO, "onError : " + exception.getMessage(), null);
                UnityYodo1SDK.unitySendMessage(gameObjcetName, callbackName, convertResultToJsonString(SHARE_ERROR, exception.getMessage()));
            }

            @Override
            public void onSuccess(Sharer.Result result) {
                // On success the post id becomes msg, e.g. {"status":"success","msg":"<postId>"}.
                UnityYodo1SDK.unitySendMessage(gameObjcetName, callbackName, convertResultToJsonString(SHARE_SUCCESS, result.getPostId()));
            }

        });
    }

    /**
     * Builds the payload sent to Unity, e.g. ("cancel", "") gives {"status":"cancel","msg":""}; if
     * a put fails, the method returns an empty string instead.
     */
    private String convertResultToJsonString(String status, String msg) {
        JSONObject object = null;
        String result = "";
        try {
            object = new JSONObject();
            object.put("status", status);
            object.put("msg", msg);
            result = object.toString();
        } catch (JSONException e) {
        }
        return result;
    }

    /**
     * Lazy singleton; the first call runs the constructor, which initializes the SDK.
     */
    public static FacebookHelper getInstance() {
        if (instance == null) {
            instance = new FacebookHelper();
        }
        return instance;
    }

    private void shareLinks(String contentTitle, String contentDescription, String contentUrl, String imageUrl) {
        // When the dialog cannot show link content, the user only sees a toast and no message is
        // sent to Unity.
        if (ShareDialog.canShow(ShareLinkContent.class)) {
            ShareLinkContent content = new ShareLinkContent.Builder().setContentTitle(contentTitle).setContentDescription(contentDescription)
                    .setContentUrl(Uri.parse(contentUrl))
                    .setImageUrl(Uri.parse(imageUrl)).build();
            shareDialog.show(content);
        } else {
            YLog.e(TAG, Log.INFO, "shareLinks : Pelase install facebook app", null);
            showShareFailedTips();
        }
    }

    private void sharePhoto(String path) {
        if (ShareDialog.canShow(SharePhotoContent.class)) {
            // The "imageName" value is used directly as a file path; decodeFile returns null when
            // the file cannot be decoded.
            Bitmap image = BitmapFactory.decodeFile(path);
            SharePhoto photo = new SharePhoto.Builder().setBitmap(image).build();
            SharePhotoContent content = new SharePhotoContent.Builder().addPhoto(photo).build();
            shareDialog.show(content);
        } else {
            YLog.e(TAG, Log.INFO, "sharePhoto : Pelase install facebook app", null);
            showShareFailedTips();
        }
    }

    private void showShareFailedTips() {
        // Toasts must be shown on the UI thread, so this posts to the activity regardless of the
        // caller's thread.
        UnityYodo1SDK.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(UnityYodo1SDK.getActivity(), R.string.SHARE_FACEBOOK_FAILED, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Must be called from the host activity's onActivityResult so that cancel, error and success
     * reach the registered callback.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Expects JSON such as {"type":1,"title":"t","description":"d","linkUrl":"u","pictureUrl":"p"}
     * for links or {"type":2,"imageName":"/path"} for a photo; any missing key throws
     * JSONException, which is reported as an error carrying the exception message.
     */
    public void share(String jsonStr, String gameObjcetName, String callbackName) {
        this.gameObjcetName = gameObjcetName;
        this.callbackName = callbackName;
        try {
            JSONObject object = new JSONObject(jsonStr);
            int type = object.getInt("type");
            switch (type) {
                case ShareType.Links:
                    String title = object.getString("title");
                    String description = object.getString("description");
                    String linkUrl = object.getString("linkUrl");
                    String pictureUrl = object.getString("pictureUrl");
                    YLog.e(TAG, Log.INFO, "object.getString(\"description\")", null);
                    shareLinks(title, description, linkUrl, pictureUrl);
                    break;
                case ShareType.Photo:
                    String imageName = object.getString("imageName");
                    sharePhoto(imageName);
                    break;
                // Unknown types, e.g. 3, report an error with an empty msg.
                default:
                    UnityYodo1SDK.unitySendMessage(gameObjcetName, callbackName, convertResultToJsonString(SHARE_ERROR, ""));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            UnityYodo1SDK.unitySendMessage(gameObjcetName, callbackName, convertResultToJsonString(SHARE_ERROR, e.getMessage()));
        }
    }

}
