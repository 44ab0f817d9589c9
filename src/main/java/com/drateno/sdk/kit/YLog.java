/*
 * Static logging wrapper over android.util.Log: the level methods all funnel into print, which
 * writes only while the process-wide onLog switch is on.
 */
package com.drateno.sdk.kit;

import android.util.Log;

public class YLog {

	public static final String TAG = "drateno-games-sdk";

	/**
	 * The short forms use TAG and pass a null exception.
	 */
	public static final void d(String msg) {
		d(TAG, Log.DEBUG, msg, null);
	}

	public static final void e(String msg) {
		e(TAG, Log.ERROR, msg, null);
	}

	public static final void i(String msg) {
		i(TAG, Log.INFO, msg, null);
	}

	public static final void v(String msg) {
		v(TAG, Log.VERBOSE, msg, null);
	}

	public static final void w(String msg) {
		w(TAG, Log.WARN, msg, null);
	}

	public static final void d(String tag, int type, String msg, Exception exception) {
		print(tag, type, msg, exception);
	}

	public static final void e(String tag, int type, String msg, Exception exception) {
		print(tag, type, msg, exception);
	}

	public static final void i(String tag, int type, String msg, Exception exception) {
		print(tag, type, msg, exception);
	}

	public static final void v(String tag, int type, String msg, Exception exception) {
		print(tag, type, msg, exception);
	}

	public static final void w(String tag, int type, String msg, Exception exception) {
		print(tag, type, msg, exception);
	}

	/**
	 * Off by default, so nothing is logged until setOnLog(true) is called.
	 */
	private static boolean onLog = false;

	public static final void print(String tag, int type, String msg, Exception exception) {
		if (!onLog)
			return;

		// The level comes from the type argument, not from which method was called, so e(tag,
		// Log.DEBUG, ...) logs at debug; any value outside the five levels logs nothing.
		switch (type) {
		case Log.VERBOSE:
			Log.v(tag, msg, exception);
			break;
		case Log.DEBUG:
			Log.d(tag, msg, exception);
			break;
		case Log.INFO:
			Log.i(tag, msg, exception);
			break;
		case Log.WARN:
			Log.w(tag, msg, exception);
			break;
		case Log.ERROR:
			Log.e(tag, msg, exception);
			break;
		}
	}

	public static void setOnLog(boolean pOnLog) {
		onLog = pOnLog;
	}

}
