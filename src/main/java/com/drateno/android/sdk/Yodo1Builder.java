/*
 * Process-wide singleton that holds the Application, the currently tracked Activity, two channel
 * codes read from configuration, and the queue of locally missed order ids. create must run before
 * the channel-code getters return anything but null. The activity hooks set the activity reference
 * when an activity is created or resumed and clear it when one is stopped or destroyed.
 */
package com.drateno.android.sdk;

import android.app.Activity;
import android.app.Application;

import com.drateno.android.sdk.constants.Yodo1Constants;
import com.drateno.android.sdk.open.Yodo1GameUtils;

import java.util.LinkedList;
import java.util.Queue;

public class Yodo1Builder {
	private Application mApplication;
	private Activity mActivity;
	private String channelCode;
	private String publishChannelCode;
	/**
	 * getLocalMissOrders hands out this same queue object, and Yodo1PaymentService fills, drains
	 * and persists it.
	 */
	private Queue<String> localMissOrders = new LinkedList<String>();
	private static Yodo1Builder instance;

	public static Yodo1Builder getInstance() {
		if (instance == null) {
			instance = new Yodo1Builder();
		}
		return instance;
	}

	private Yodo1Builder() {
	}

	public void create(Application app) {
		mApplication = app;

		channelCode = Yodo1GameUtils
				.getConfigParameter(Yodo1Constants.CONFIG_KEY_CHANNEL_CODE);
		publishChannelCode = Yodo1GameUtils
				.getConfigParameter(Yodo1Constants.CONFIG_KEY_CHANNEL_CODE_PUBLISH);
	}

	public Activity getActivity() {
		return mActivity;
	}

	public Application getApplication() {
		return mApplication;
	}

	public String getChannelCode() {
		return channelCode;
	}
	
	public Queue<String> getLocalMissOrders() {
		return localMissOrders;
	}

	public String getPublishChannelCode() {
		return publishChannelCode;
	}

	public void onCreateActivity(Activity act) {
		mActivity = act;
	}

	/**
	 * The argument is ignored, so stopping or destroying any activity clears the reference and
	 * getActivity then returns null.
	 */
	public void onDestroyActivity(Activity act) {
		mActivity = null;
	}

	public void onResumeActivity(Activity act) {
		mActivity = act;
	}

	public void onStopActivity(Activity act) {
		mActivity = null;
	}
}
