/* Stand-in for the Facebook SDK (not the real library): a share dialog with no UI that answers each share at once. */
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;

import java.util.Arrays;
import java.util.List;

/**
 * show() answers on the main looper through the registered CallbackManager:
 * error for a link without URL (null or empty) or a photo share without photos or with a photo
 * whose bitmap is null; otherwise cancel while {@link #userCancels} is set; otherwise success
 * with post id "link_" + hex hash of the URL, or "photo_" + hex hash of the bitmaps' sizes and pixels.
 */
public class ShareDialog {
    public static final int REQUEST_CODE = 0xFB01;

    /** Set by the host or a test: the user cancels every dialog shown. */
    public static volatile boolean userCancels = false;
    /** Set by the host or a test: false means the Facebook app is missing and nothing can show. */
    public static volatile boolean appInstalled = true;

    private CallbackManager callbackManager;

    public ShareDialog(Activity activity) {
    }

    public static boolean canShow(Class<?> contentType) {
        return appInstalled && (contentType == ShareLinkContent.class || contentType == SharePhotoContent.class);
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        this.callbackManager = callbackManager;
        callbackManager.registerCallback(REQUEST_CODE, callback);
    }

    public void show(ShareLinkContent content) {
        Uri url = content.getContentUrl();
        if (url == null || url.toString().isEmpty()) {
            answer(null, "Link content has no URL");
        } else {
            answer("link_" + Integer.toHexString(url.toString().hashCode()), null);
        }
    }

    public void show(SharePhotoContent content) {
        List<SharePhoto> photos = content.getPhotos();
        if (photos.isEmpty()) {
            answer(null, "Photo content has no photos");
            return;
        }
        int hash = 1;
        for (SharePhoto photo : photos) {
            Bitmap bitmap = photo.getBitmap();
            if (bitmap == null) {
                answer(null, "Photo has no bitmap");
                return;
            }
            int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
            bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
            hash = 31 * (31 * (31 * hash + bitmap.getWidth()) + bitmap.getHeight()) + Arrays.hashCode(pixels);
        }
        answer("photo_" + Integer.toHexString(hash), null);
    }

    private void answer(String postId, String error) {
        final CallbackManager manager = callbackManager;
        if (manager == null) {
            return;
        }
        final Intent data = new Intent();
        int resultCode = Activity.RESULT_OK;
        if (error != null) {
            data.putExtra(CallbackManager.EXTRA_ERROR, error);
        } else if (userCancels) {
            resultCode = Activity.RESULT_CANCELED;
        } else {
            data.putExtra(CallbackManager.EXTRA_POST_ID, postId);
        }
        final int code = resultCode;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                manager.onActivityResult(REQUEST_CODE, code, data);
            }
        });
    }
}
