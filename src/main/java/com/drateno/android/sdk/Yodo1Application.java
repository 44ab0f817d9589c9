/*
 * Application entry point: turns on YLog output, then passes this application to
 * Yodo1Game.createApp.
 */
package com.drateno.android.sdk;

import android.app.Application;

import com.drateno.android.sdk.open.Yodo1Game;
import com.drateno.sdk.kit.YLog;

public class Yodo1Application extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		
		YLog.setOnLog(true);
		
		Yodo1Game.createApp(this);
	}
}
