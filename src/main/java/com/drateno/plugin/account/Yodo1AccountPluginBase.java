package com.drateno.plugin.account;

import android.app.Activity;
import android.content.Context;

/**
 * Base for one login channel, which also receives activity lifecycle events through
 * AccountLifecycle. Subclasses need a public no-arg constructor because the factory instantiates
 * them by reflection.
 */
public abstract class Yodo1AccountPluginBase implements AccountLifecycle {

	/**
	 * if the channel is supported
	 */
	public boolean hasSupport() {
		// Defaults to true. A subclass overrides this to report the channel as unsupported.
		return true;
	}

	/**
	 * the channel code
	 */
	public abstract String getChannelCode();


	/**
	 * login
	 * 
	 * @param uiActivity
	 * @param switchAccount
	 * @param token
	 * @param callback
	 */
	public abstract void login(Activity uiActivity,
			boolean switchAccount, String token,
			AccountPluginCallback callback);


	/**
	 * check login status
	 * 
	 * @param context
	 */
	public abstract boolean isLoggin(Context context);

	/**
	 * logout
	 * 
	 * @param activity
	 * @param callback
	 */
	public abstract void logout(Activity activity,
			AccountPluginCallback callback);

	/**
	 * 保存云内容
	 * 
	 * @param context
	 * @param name
	 * @param content
	 */
	public abstract void saveToCloud(Context context, String name,
			String content);

	/**
	 * 载入内容
	 * 
	 * @param context
	 * @param name
	 * @param callback
	 */
	public abstract void loadToCloud(Context context, String name,
                                     AccountPluginCallback callback);

	/**
	 * 更新成绩
	 * 
	 * @param uiActivity
	 * @param leaderboardId
	 * @param score
	 */
	public abstract void updateScore(Activity uiActivity, String leaderboardId,
			long score);

	/**
	 * 打开成绩排行界面
	 */
	public abstract void openLeaderboards(Activity uiActivity);

	/**
	 * 打开成就界面
	 */
	public abstract void achievementsOpen(Activity uiActivity);

	/**
	 * 解锁成就
	 * 
	 * @param uiActivity
	 * @param achievementId
	 * @param step
	 */
	public abstract void achievementsUnlock(Activity uiActivity,
			String achievementId, int step);

	/**
	 * 获取成就完成度
	 * 
	 * @param uiActivity
	 * @param callback
	 */
	public abstract void getAchievementSteps(Activity uiActivity,
			AccountPluginCallback callback);

}
