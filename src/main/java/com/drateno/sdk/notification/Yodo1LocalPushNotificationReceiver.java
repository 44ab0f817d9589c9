/*
 * Receives the alarm broadcasts and, only while the app is not in the foreground, posts a
 * notification built from the intent's title, msg and id extras. Tapping the notification opens
 * the app's launch activity, which is found through the package manager. Posting under the id
 * extra means a later alarm with the same id replaces the shown notification. Any exception while
 * building or posting is printed, and no notification appears.
 */
package com.drateno.sdk.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.drateno.sdk.kit.SysUtils;
import com.drateno.drateno_sdk_binding.R;

public class Yodo1LocalPushNotificationReceiver extends BroadcastReceiver {
	
	private final static String TAG = Yodo1LocalPushNotificationReceiver.class.getSimpleName();
	/**
	 * Reassigned on every doNotification call from the context that was passed in.
	 */
	private NotificationManager mManager;

	public Yodo1LocalPushNotificationReceiver() {
        super();
    }
	
	private void doNotification(Context context, Intent intent) {
		Log.e(TAG, "Drateno doNotification");
		mManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		//前台运行，不发通知
		if (!SysUtils.isAppOnForeground(context)) {
			try {
	            // When the launch activity can't be found, the name is an empty string,
	            // Class.forName throws, and the catch below drops the notification.
	            Class activityClass = Class.forName(getMainActivityName(context));
	            Intent mainIntent = new Intent(context.getApplicationContext(), activityClass);  
	            // SINGLE_TOP with CLEAR_TOP reuses a running instance of the launch activity and
	            // clears the activities above it, instead of stacking a new copy.
	            mainIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);  
	            // Every notification uses request code 0, so they all share one content
	            // PendingIntent; this is harmless because the wrapped intent is identical each
	            // time.
	            PendingIntent contentIntent = PendingIntent.getActivity(context.getApplicationContext(), 0, mainIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);  
	            
	            // Looks up a drawable named app_icon by name at runtime; getIdentifier returns 0
	            // if the package has no such drawable.
	            int res_id = context.getResources().getIdentifier("app_icon", "drawable", context.getPackageName()); 
	            
	            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);  
	            mBuilder.setSmallIcon(R.drawable.push_icon);  
	            mBuilder.setContentTitle(intent.getStringExtra("title"));  
	            mBuilder.setContentText(intent.getStringExtra("msg"));  
	            mBuilder.setTicker(intent.getStringExtra("title")); //第一次提示消息的时候显示在通知栏上  
	            mBuilder.setAutoCancel(true);  
	            mBuilder.setContentIntent(contentIntent);  
	            mBuilder.setDefaults(Notification.DEFAULT_SOUND);  
	            mBuilder.setWhen(System.currentTimeMillis());  
	            mBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), res_id));
	            
	            // getNotification is the deprecated form of build() in NotificationCompat.Builder.
	            Notification resultNotif = mBuilder.getNotification();  
	            // If the id extra is missing, 0 is used; posting with an id that is already shown
	            // replaces that notification.
	            mManager.notify(intent.getIntExtra("id", 0), resultNotif);
			} catch (Exception e) {
	            e.printStackTrace();
	        }
		}
	}
	
	/**
	 * Returns the class name of the package's launch activity, or an empty string when there is no
	 * launch intent, because the resulting exception is swallowed.
	 */
	private String getMainActivityName(Context context) {
        String mainActivityName  = "";
        try {
            Intent intent = context.getApplicationContext().getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            mainActivityName = intent.getComponent().getClassName();
        } catch (Exception e) {
        }
        return mainActivityName;
    }

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.e(TAG, "Drateno Notification onReceive");
		if (intent == null) {
			Log.e(TAG, "Drateno Notification intent is null");
		}
		
		doNotification(context, intent);
	}
}
