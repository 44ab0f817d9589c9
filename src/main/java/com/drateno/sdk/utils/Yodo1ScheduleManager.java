/*
 * Keeps TimerTasks on one shared java.util.Timer under string keys, so each key holds at most one
 * scheduled task in the map. Each schedule method converts seconds to milliseconds and wraps the
 * caller's task in a fresh SyncTask. It then cancels and drops any task already stored under the
 * key before storing and scheduling the wrapper. unschedule cancels and forgets the task for a
 * key, and all calls share the one instance returned by getInstance.
 */
package com.drateno.sdk.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.drateno.sdk.kit.YLog;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class Yodo1ScheduleManager {
	private static final String TAG = Yodo1ScheduleManager.class.getSimpleName();

	private static final int ASYNC = 0x01;
	private static final int SYNC = 0x02;

	/**
	 * Runs the TimerTask carried by a message on the main thread.
	 */
	private Handler mHander = new Handler(Looper.getMainLooper()) {
		public void handleMessage(Message msg) {
			TimerTask task = (TimerTask) msg.obj;
			switch (msg.what) {
				case ASYNC:
					if (task != null) {
						task.run();
					}
					break;
				case SYNC:
					if (task != null) {
						task.run();
					}
					break;
			}
			super.handleMessage(msg);
		}
	};

	private HashMap<Object, TimerTask> mTimerList = new HashMap<Object, TimerTask>();

	private Timer mTimer = new Timer();

	private static Yodo1ScheduleManager mInstance = null;

	/**
	 * Creates the instance on the first call and returns that same one afterwards.
	 */
	public static Yodo1ScheduleManager getInstance() {
		if (mInstance == null) {
			mInstance = new Yodo1ScheduleManager();
		}
		return mInstance;
	}

	public void scheduleDelayAndRepeat(String key, TimerTask theTask, float delay, float repeat) {
		// Seconds become whole milliseconds by truncation, e.g. 1.5 gives 1500 and 0.0005 gives 0;
		// Timer rejects a negative delay or a period of 0 or less with IllegalArgumentException.
		long delayMillis = (long) (delay * 1000f);
		long repeatPeriod = (long) (repeat * 1000f);
		// A fresh wrapper is needed on every call because a TimerTask that was scheduled or
		// cancelled cannot be scheduled again.
		SyncTask task = new SyncTask(theTask);
		// Cancelling the old wrapper first stops a replaced task from firing alongside the new
		// one.
		if (mTimerList.containsKey(key)) {
			mTimerList.get(key).cancel();
			mTimerList.remove(key);
		}
		mTimerList.put(key, task);
		mTimer.schedule(task, delayMillis, repeatPeriod);
	}

	public void scheduleOnceDelay(String key, TimerTask theTask, float delay) {
		long delayMillis = (long) (delay * 1000f);

		SyncTask task = new SyncTask(theTask);
		if (mTimerList.containsKey(key)) {
			mTimerList.get(key).cancel();
			mTimerList.remove(key);
		}
		mTimerList.put(key, task);
		mTimer.schedule(task, delayMillis);
	}

	public void scheduleRepeatPeriod(String key, TimerTask theTask, float period) {
		long delayMillis = (long) (period * 1000f);

		SyncTask task = new SyncTask(theTask);
		if (mTimerList.containsKey(key)) {
			mTimerList.get(key).cancel();
			mTimerList.remove(key);
		}
		mTimerList.put(key, task);
		// Runs the first time at once, then every period seconds.
		mTimer.schedule(task, 0, delayMillis);
	}

	/**
	 * An unknown key leaves everything unchanged.
	 */
	public void unschedule(String key) {
		if (mTimerList.containsKey(key)) {
			TimerTask task = mTimerList.get(key);
			if (task != null) {
				task.cancel();
				mTimerList.remove(key);
			}
		}
	}

	/**
	 * Only this wrapper is handed to the timer, so cancelling it stops further runs while the
	 * caller's own task is never cancelled and can be passed to later schedule calls.
	 */
	private class SyncTask extends TimerTask {
		private TimerTask mTask;

		private SyncTask(TimerTask theTask) {
			mTask = theTask;
		}

		@Override
		public void run() {
			YLog.d(TAG, Log.INFO, "SyncTask TimerTask", null);
			mTask.run();
		}
	}
}
