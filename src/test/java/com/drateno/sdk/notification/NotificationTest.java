/*
 * Schedules a local notification through UnityYodo1Notification and follows it through the alarm.
 * The alarm's pending intent posts nothing while the app is in front, and posts title and text
 * once the process is marked as background. The test then checks that rescheduling the same id
 * replaces its message and that cancelling by key and id removes alarms. Robolectric's
 * ShadowAlarmManager, ShadowActivityManager and ShadowPackageManager stand in for the system, so
 * time and process state are set directly by the test.
 */
package com.drateno.sdk.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.drateno.example.HostActivity;
import com.drateno.sdk.unity.UnityYodo1Notification;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

	@Test
	public void pushedNotificationIsPostedWhenTheAlarmFiresInTheBackgroundAndCancelStopsIt() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The host's activity is the app's launcher, as in a Unity game.
		ComponentName host = new ComponentName(app, HostActivity.class);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		// Registering HostActivity with a launcher filter lets a launch intent for the package
		// resolve to it; the posted content intent is later checked to target this component.
		ShadowPackageManager packages = shadowOf(app.getPackageManager());
		packages.addActivityIfNotPresent(host);
		packages.addIntentFilterForActivity(host, launcher);
		// Building the activity puts the app in front for the first delivery.
		Robolectric.buildActivity(HostActivity.class).setup();

		// The arguments are text, id "7", delay "60", title "Farm" and key "daily". The delay of
		// 60 shows up as an alarm about 60000 ms ahead.
		UnityYodo1Notification.getInstance().pushNotification("Your crops are ready", "7", "60", "Farm", "daily");
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		// A 5000 ms tolerance absorbs the time between scheduling and this check.
		assertEquals(System.currentTimeMillis() + 60000, alarm.getTriggerAtMs(), 5000);

		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Sending the operation directly delivers the alarm while the activity is still resumed.
		alarm.operation.send();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull("nothing is posted while the app is in front", shadowOf(notifications).getNotification(7));

		RunningAppProcessInfo background = new RunningAppProcessInfo(app.getPackageName(), 1, null);
		background.importance = RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
		// The activity manager now reports only this package's process, at background importance,
		// so the next delivery counts as background.
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(background));
		alarms.fireAlarm(alarm);
		shadowOf(Looper.getMainLooper()).idle();
		Notification posted = shadowOf(notifications).getNotification(7);
		assertEquals("Farm", posted.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Your crops are ready", posted.extras.getString(Notification.EXTRA_TEXT));
		assertEquals(host, shadowOf(posted.contentIntent).getSavedIntent().getComponent());
		// Both the alarm's intent and the notification's content intent are created immutable.
		assertTrue(shadowOf(alarm.operation).isImmutable());
		assertTrue(shadowOf(posted.contentIntent).isImmutable());

		// The same id scheduled again carries its new message.
		UnityYodo1Notification.getInstance().pushNotification("Your crops are ripe", "7", "60", "Farm", "daily");
		// Firing the newly scheduled alarm shows that notification 7 now carries the new text.
		alarms.fireAlarm(alarms.peekNextScheduledAlarm());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Your crops are ripe", shadowOf(notifications).getNotification(7).extras.getString(Notification.EXTRA_TEXT));

		UnityYodo1Notification.getInstance().pushNotification("Second", "8", "120", "Farm", "weekly");
		UnityYodo1Notification.getInstance().cancelNotification("daily", "7");
		// After cancelling key "daily" with id 7, only id 8's alarm remains; cancelling "weekly"
		// with id 8 then leaves none.
		assertEquals(1, alarms.getScheduledAlarms().size());
		UnityYodo1Notification.getInstance().cancelNotification("weekly", "8");
		assertNull(alarms.peekNextScheduledAlarm());
	}
}
