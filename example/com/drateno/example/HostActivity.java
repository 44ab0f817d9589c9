/*
 * Stands in for the Unity player's activity. onCreate hands this activity and the static listener
 * to UnityYodo1SDK.init. Each later callback calls super first and then the matching UnityYodo1SDK
 * method, passing this activity and the callback's own arguments unchanged.
 */
package com.drateno.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.drateno.sdk.unity.UnityYodo1SDK;
import com.drateno.sdk.unity.listener.UnityYodo1MessageListener;

/**
 * Plays the Unity player's activity: sets the SDK up and forwards every lifecycle call to it.
 */
public class HostActivity extends Activity {

	/** Receives every message the SDK sends to Unity; the example prints them. */
	public static UnityYodo1MessageListener listener = new UnityYodo1MessageListener() {
		// Sent messages are printed instead of delivered to a Unity object.
		@Override
		public void unitySendMessage(String gameObject, String method, String message) {
			// The line goes to standard output, next to the example's "> ", "= " and "! " lines,
			// so each reply appears near the call that caused it.
			System.out.println("unitySendMessage(" + gameObject + ", " + method + ", " + message + ")");
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Robolectric's setup() runs create, then start, then resume, so init comes before the
		// SDK's onStart and onResume calls.
		UnityYodo1SDK.init(this, listener);
	}

	@Override
	protected void onStart() {
		super.onStart();
		UnityYodo1SDK.onStart(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		UnityYodo1SDK.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		UnityYodo1SDK.onPause(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		UnityYodo1SDK.onStop(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		UnityYodo1SDK.onDestroy(this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		UnityYodo1SDK.onNewIntent(this, intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		UnityYodo1SDK.onActivityResult(this, requestCode, resultCode, data);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		UnityYodo1SDK.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
	}
}
