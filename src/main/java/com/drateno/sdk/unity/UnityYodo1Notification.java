/*
 * Schedules and cancels local notifications from Unity string arguments, using the shared
 * Yodo1LocalPushNotification instance. The constructor obtains that instance up front.
 * pushNotification parses id as an int and the delay as a long, so non-numeric text throws
 * NumberFormatException. Notifications use the push_icon drawable, while cancelNotification passes
 * the id through as text.
 */
package com.drateno.sdk.unity;

import com.drateno.sdk.notification.Yodo1LocalPushNotification;
import com.drateno.drateno_sdk_binding.R;

public class UnityYodo1Notification {

	private static final String TAG = UnityYodo1Notification.class.getSimpleName();
	private static UnityYodo1Notification instance = null;
	private int mIcon;
	
	public static UnityYodo1Notification getInstance() {
		if(instance == null){
			instance = new UnityYodo1Notification();
		}
		return instance;
	}
	
	public UnityYodo1Notification() {
		Yodo1LocalPushNotification.getInstance();
	}
	
	public void setIcon(int icon){
		this.mIcon = icon;
	}
	
	public void pushNotification(String content, String id, String secondsFromNow, String title, String broadcastId){
		Yodo1LocalPushNotification notification = Yodo1LocalPushNotification.getInstance();
		notification.pushNotification(broadcastId, Integer.parseInt(id), Long.parseLong(secondsFromNow), R.drawable.push_icon, title, content);
	}

    public void cancelNotification(String broadcastId, String id) {
		Yodo1LocalPushNotification notification = Yodo1LocalPushNotification.getInstance();
		notification.cancelNotification(broadcastId, id);
    }
}
