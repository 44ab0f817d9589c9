/*
 * Schedules local notifications as one-shot alarms that, when due, broadcast to
 * Yodo1LocalPushNotificationReceiver with the title, message and id as extras. The single lazily
 * built instance gets its AlarmManager from the host activity and clears every notification
 * already shown when it is built. Each scheduled alarm's PendingIntent is stored under the
 * caller's key, so cancelNotification can find it again. Delays are given in seconds from the
 * moment pushNotification is called.
 */
package com.drateno.sdk.notification;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.drateno.sdk.kit.YLog;
import com.drateno.sdk.unity.UnityYodo1SDK;

import java.util.Calendar;
import java.util.HashMap;

public class Yodo1LocalPushNotification {
	private static final String TAG = Yodo1LocalPushNotification.class.getSimpleName();
	
	/**
	 * Built on the first getInstance call and reused afterwards.
	 */
	private static Yodo1LocalPushNotification instance=null;
	private AlarmManager alarmManager = null;
	/**
	 * Maps a caller's key to the PendingIntent of its alarm; pushing again with the same key
	 * replaces the entry, so cancel reaches only the latest alarm stored for that key.
	 */
	private HashMap<String, PendingIntent> mNotificationMap;
	
	public Yodo1LocalPushNotification()
	{
		// UnityYodo1SDK.getActivity() must already return an activity here, or this line throws.
		alarmManager = (AlarmManager) UnityYodo1SDK.getActivity().getSystemService(Context.ALARM_SERVICE);
		mNotificationMap = new HashMap<String, PendingIntent>();
		// Runs once per built instance, so notifications left over from earlier runs are removed
		// when the singleton first appears.
		clearAllNotification();
	}
	
	private void clearAllNotification()
	{
		NotificationManager nm = (NotificationManager)UnityYodo1SDK.getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
		nm.cancelAll();
	}
	
	public static Yodo1LocalPushNotification getInstance()
	{
		if (instance == null) {
			instance = new Yodo1LocalPushNotification();
		}
		return instance; 
	}
	
	public void cancelNotification(String notificationKey, int id)
	{
		// The lookup is by key only; an unknown key does nothing, and removing the entry after
		// cancelling makes a repeated cancel a no-op.
		PendingIntent pendingIntent = mNotificationMap.get(notificationKey);
		if (alarmManager != null && pendingIntent!=null) {
			alarmManager.cancel(pendingIntent);
			mNotificationMap.remove(notificationKey);
		}
	}
	
	public void cancelNotification(String notificationKey, String id)
	{
		// A non-numeric id makes Integer.parseInt throw NumberFormatException.
		cancelNotification(notificationKey, Integer.parseInt(id));
	}
	
	/**
	 * 时间精度 second
	 */
	@SuppressWarnings("deprecation")
	public void pushNotification(String notificationKey, int id, long time, int icon, String title, String msg)
	{
		Activity activity = UnityYodo1SDK.getActivity();
		YLog.d(TAG, Log.INFO, "pushNotification notificationKey 1 :" + notificationKey + " time : " + time + "s", null);
		
		if (alarmManager != null && activity != null)
		{
			YLog.d(TAG, Log.INFO, "pushNotification notificationKey 2 :" + notificationKey + " time : " + time + "s", null);
			
			Intent intent = new Intent(activity, Yodo1LocalPushNotificationReceiver.class);
			intent.putExtra("title", title);
			intent.putExtra("msg", msg);
			intent.putExtra("id", id);

			// The id is the request code; with FLAG_UPDATE_CURRENT, two pushes with the same id
			// share one PendingIntent and the later extras overwrite the earlier ones, while
			// different ids give separate alarms.
			PendingIntent pendingIntent = PendingIntent.getBroadcast(activity, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			mNotificationMap.put(notificationKey, pendingIntent);
			
			Calendar calendar = Calendar.getInstance();
			// Seconds become milliseconds; for example, time 60 fires 60000 ms after now.
			calendar.setTimeInMillis(calendar.getTimeInMillis() + time * 1000);
			// An RTC alarm uses wall-clock time and does not wake the device; setting it again
			// with an equal PendingIntent replaces the earlier alarm.
			alarmManager.set(AlarmManager.RTC, calendar.getTimeInMillis(), pendingIntent);
		}
	}
}
