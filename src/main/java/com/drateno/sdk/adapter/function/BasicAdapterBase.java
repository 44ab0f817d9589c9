/*
 * Base for a channel's basic adapter: it adds splash lifecycle hooks that do nothing and a music
 * default for subclasses to override, leaves the ILifecycle methods to them, and reads the channel
 * code from the shared properties.
 */
package com.drateno.sdk.adapter.function;

import android.app.Activity;
import android.content.Intent;

import com.drateno.sdk.adapter.ILifecycle;
import com.drateno.sdk.kit.Yodo1PropertiesUtils;

/**
 * 联运基础信息
 *
 */
public abstract class BasicAdapterBase implements ILifecycle {

	/**
	 * <p>
	 * 用户是否需要进行全局音乐开关控制
	 *
	 * 默认启用背景音乐
	 *
	 * @return
	 */
	public boolean isMusicEnabled(Activity activity) {
		return true;
	}

	public void splashOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
	}

	public void splashOnCreate(Activity activity) {
	}

	public void splashOnDestroy(Activity activity) {
	}

	public void splashOnNewIntent(Activity activity, Intent intent) {
	}

	public void splashOnPause(Activity activity) {
	}

	public void splashOnRestart(Activity activity) {
	}

	public void splashOnResume(Activity activity) {
	}

	public void splashOnStart(Activity activity) {
	}

	public void splashOnStop(Activity activity) {
	}

	/**
	 * <p>
	 * 读取渠道code配置 (CHANNEL_CODE)
	 */
	public static String getChannelCode() {
		// Returns null, with an error log, when the properties were not loaded by initProperties
		// or the key is absent.
		return Yodo1PropertiesUtils.getInstance().getBasicConfigValue("CHANNEL_CODE");
	}

}
