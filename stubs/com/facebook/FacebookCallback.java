/* Stand-in for the Facebook SDK (not the real library): the listener a dialog answers through. */
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
