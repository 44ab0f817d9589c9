package com.drateno.sdk.adapter.function;

import android.app.Activity;
import android.content.Context;

import com.drateno.sdk.adapter.callback.ChannelSDKCallback;
import com.drateno.sdk.adapter.callback.ChannelSDKLoginCallback;
import com.drateno.sdk.adapter.entity.ChannelSDKUser;

/**
 * Default account adapter. Every feature reports unsupported by returning false, and channel
 * adapters override only what they provide.
 */
public class AccountAdapterBase {

	/**
	 * <p>
	 * 提交用户数据
	 * 
	 * @param user
	 *            用户数据
	 */
	public void submitUser(Activity activity, ChannelSDKUser user) {
	}

	/**
	 * 是否支持此功能
	 * 
	 * @return
	 */
	public boolean hasSupport() {
		// False tells callers this adapter offers no account features.
		return false;
	}

	/**
	 * <p>
	 * 显示渠道登录界面
	 * 
	 * @param isAutoLogin
	 *            是自动登录还是手动登录
	 * @param account
	 *            账号
	 * @param callback
	 *            登录回调
	 * 
	 * @see {@link com.drateno.sdk.adapter.callback.ChannelSDKLoginCallback}
	 */
	public void login(Activity activity, boolean isAutoLogin, String account, ChannelSDKLoginCallback callback) {
	}

	/**
	 * <p>
	 * 显示渠道登出界面
	 * 
	 * @param callback
	 *            存在回调,需要回到 callback.onResult 调用界面方法
	 * 
	 * @see {@link com.drateno.sdk.adapter.callback.ChannelSDKCallback}
	 */
	public void logout(Activity activity, ChannelSDKCallback callback) {
		// A null callback is allowed. Without an override, logout always reports success, with
		// ERROR_LOGIN as the error code.
		if (null != callback) {
			callback.onResult(ChannelSDKCallback.STATUS_SUCCESS, ChannelSDKCallback.ERROR_LOGIN, "渠道没有实现登出方法, 默认成功");
		}
	}
	
	/**
	 * <p>
	 * 获取保存在云端的值
	 * 
	 * @param callback
	 *            结果回调
	 * 
	 * @see {@link com.drateno.sdk.adapter.callback.ChannelSDKCallback}
	 */
	public boolean loadToCloud(Context context, String key, ChannelSDKCallback callback) {
		return false;
	}

	/**
	 * <p>
	 * 保存内容到云端
	 */
	public boolean saveToCloud(Context context, String key, String value) {
		return false;
	}

	/**
	 * <p>
	 * 更新游戏成就值
	 */
	public boolean achievementsUnlock(Activity activity, String achievementId, int steps) {
		return false;
	}

	/**
	 * <p>
	 * 打开成就
	 */
	public boolean achievementsOpen(Activity activity) {
		return false;
	}

	/**
	 * <p>
	 * 更新排行值
	 */
	public boolean updateScore(Activity activity, String leaderboardId, long score) {
		return false;
	}

	/**
	 * <p>
	 * 获取成就解锁情况
	 * 
	 * @param callback
	 *            结果回调
	 * 
	 * @see {@link com.drateno.sdk.adapter.callback.ChannelSDKCallback}
	 */
	public boolean getAchievementSteps(Activity activity, ChannelSDKCallback callback) {
		return false;
	}

	/**
	 * <p>
	 * 打开排行
	 */
	public boolean openLeaderboards(Activity activity) {
		return false;
	}

}
