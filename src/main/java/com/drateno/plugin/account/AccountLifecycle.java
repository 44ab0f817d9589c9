/*
 * Declares the lifecycle callbacks an account plugin must implement, one per Android event. Each
 * takes the Application at app creation, or else the Activity plus any Intent, request code or
 * result code that the event carries.
 */
package com.drateno.plugin.account;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

/**
 * Lifecycle events that Yodo1CoreHelper forwards to every account plugin.
 */
public interface AccountLifecycle {

	void onCreateApplication(Application application);

	void onCreate(Activity activity);

	void onStart(Activity activity);

	void onRestart(Activity activity);

	void onResume(Activity activity);

	void onPause(Activity activity);

	void onStop(Activity activity);

	void onDestroy(Activity activity);

	void onNewIntent(Activity activity, Intent intent);

	void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
