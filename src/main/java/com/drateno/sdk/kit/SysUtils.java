/*
 * Static helpers that ask the PackageManager and ActivityManager about the running app: its label,
 * version name, first signing certificate, the process name for a pid, and whether it is in the
 * foreground. A failed package lookup gives an empty string instead of an exception.
 */
package com.drateno.sdk.kit;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

public class SysUtils {

	public static String getAppName(Context context) {
		return context.getPackageManager().getApplicationLabel(context.getApplicationInfo()).toString();
	}

	/**
	 * The name of the running process with this pid, or null when none is found.
	 */
	public static String getProcessName(Context context, int pid) {
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// getRunningAppProcesses can return null, so it is checked before the loop; it is then
		// called a second time for the loop itself.
		if (manager.getRunningAppProcesses() != null) {
			for (RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
				if (info.pid == pid) {
					return info.processName;
				}
			}
		}
		return null;
	}

	/**
	 * The app's first signing certificate as a character string, "" when it has none.
	 */
	@SuppressWarnings("deprecation")
	public static String getSignature(Context context) {
		try {
			Signature[] signatures = context.getPackageManager().getPackageInfo(context.getPackageName(),
					PackageManager.GET_SIGNATURES).signatures;
			// A null or empty signature array falls through to the empty-string result.
			if (signatures != null && signatures.length > 0) {
				return signatures[0].toCharsString();
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return "";
	}

	public static String getVersionName(Context context) {
		try {
			// A missing package is logged and gives "" rather than null.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * True when one of this app's processes runs in the foreground.
	 */
	public static boolean isAppOnForeground(Context context) {
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		if (manager.getRunningAppProcesses() == null) {
			return false;
		}
		for (RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
			// The process name must equal the package name exactly, so a secondary process named
			// like package:remote does not count even in the foreground.
			if (info.processName.equals(context.getPackageName())
					&& info.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				return true;
			}
		}
		return false;
	}
}
