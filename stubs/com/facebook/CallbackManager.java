/* Stand-in for the Facebook SDK (not the real library): routes activity results to the callbacks dialogs registered. */
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import com.facebook.share.Sharer;

import java.util.HashMap;
import java.util.Map;

/**
 * A result for a registered request code is read from its Intent: resultCode other than
 * RESULT_OK is a cancel, an EXTRA_ERROR extra an error, otherwise a success with EXTRA_POST_ID.
 */
public class CallbackManager {
    public static final String EXTRA_POST_ID = "com.facebook.stub.POST_ID";
    public static final String EXTRA_ERROR = "com.facebook.stub.ERROR";

    private final Map<Integer, FacebookCallback<Sharer.Result>> callbacks = new HashMap<>();

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    public synchronized void registerCallback(int requestCode, FacebookCallback<Sharer.Result> callback) {
        callbacks.put(requestCode, callback);
    }

    /** Returns false for a request code no dialog registered. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        FacebookCallback<Sharer.Result> callback;
        synchronized (this) {
            callback = callbacks.get(requestCode);
        }
        if (callback == null) {
            return false;
        }
        if (resultCode != Activity.RESULT_OK) {
            callback.onCancel();
        } else if (data != null && data.hasExtra(EXTRA_ERROR)) {
            callback.onError(new FacebookException(data.getStringExtra(EXTRA_ERROR)));
        } else {
            callback.onSuccess(new Sharer.Result(data == null ? null : data.getStringExtra(EXTRA_POST_ID)));
        }
        return true;
    }
}
