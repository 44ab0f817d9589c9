/*
 * Basic adapter for the "GooglePlay" channel: on application creation it stores the configured
 * public key and finds the channel's pay adapter, then forwards activity create, destroy and
 * activity results to that pay adapter; the other lifecycle hooks do nothing.
 */
package com.drateno.sdk.basic;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.drateno.sdk.adapter.ChannelAdapterBase;
import com.drateno.sdk.adapter.ChannelAdapterFactory;
import com.drateno.sdk.adapter.function.BasicAdapterBase;
import com.drateno.sdk.kit.YLog;
import com.drateno.sdk.kit.Yodo1PropertiesUtils;
import com.drateno.sdk.pay.PayAdapterGooglePlay;

/**
 * <p>
 * 谷歌基础适配器
 *
 */
public class BasicAdapterGooglePlay extends BasicAdapterBase {

	/**
	 * Set only in onCreateApplication, and only when the channel's pay adapter is a
	 * PayAdapterGooglePlay; otherwise it stays null.
	 */
	private PayAdapterGooglePlay payAdapter;

	@Override
	public void onCreateApplication(Application application) {
		/** 设置Google的公钥 */
		SdkConfigGoogle.GOOGLE_PUBLISH_KEY = Yodo1PropertiesUtils.getInstance().getBasicConfigValue(SdkConfigGoogle.KEY_GOOGLE_PUBLISH_KEY);
		// Assumes the factory returns an adapter for "GooglePlay", since the result is
		// dereferenced without a null check.
		ChannelAdapterBase channelAdapterBase = ChannelAdapterFactory.getInstance().getChannelAdapter("GooglePlay");
		YLog.d("Google channelAdapterBase = " + channelAdapterBase);
		if (channelAdapterBase.getPayAdapter() instanceof PayAdapterGooglePlay) {
			YLog.d("Google getChannelAdapterBase");
			payAdapter = (PayAdapterGooglePlay) channelAdapterBase.getPayAdapter();
		}
	}

	@Override
	public void onCreate(Activity activity) {
		// Requires onCreateApplication to have run first and found the pay adapter, as payAdapter
		// is used without a null check.
		payAdapter.init(activity);
	}

	@Override
	public void onRestart(Activity activity) {
	}

	@Override
	public void onStart(Activity activity) {
	}

	@Override
	public void onResume(Activity activity) {
	}

	@Override
	public void onPause(Activity activity) {
	}

	@Override
	public void onStop(Activity activity) {
	}

	@Override
	public void onDestroy(Activity activity) {
		payAdapter.destory(activity);
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		// 转交给支付适配器处理
		payAdapter.onActivityResult(activity, requestCode, resultCode, data);
	}

	@Override
	public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {

	}

	@Override
	public void onNewIntent(Activity activity, Intent intent) {

	}
}
