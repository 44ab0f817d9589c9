/*
 * Implements the account adapter by delegating to the account plugin that AccountPluginFactory
 * registers under "GooglePlay". The plugin is looked up once when the adapter is constructed.
 * Methods that take a callback wrap it in an AccountPluginCallback; only login rewrites the
 * result, and the others pass type, code and message through unchanged. The boolean methods return
 * true once the request is handed to the plugin, whatever the plugin later does with it.
 */
package com.drateno.sdk.account;

import android.app.Activity;
import android.content.Context;

import com.drateno.plugin.account.AccountPluginCallback;
import com.drateno.plugin.account.AccountPluginFactory;
import com.drateno.plugin.account.Yodo1AccountPluginBase;
import com.drateno.sdk.adapter.callback.ChannelSDKCallback;
import com.drateno.sdk.adapter.callback.ChannelSDKLoginCallback;
import com.drateno.sdk.adapter.entity.ChannelSDKUser;
import com.drateno.sdk.adapter.function.AccountAdapterBase;

import org.json.JSONObject;

public class AccountAdapterGooglePlay extends AccountAdapterBase {

	/**
	 * Resolved once in the constructor and shared by every method below.
	 */
	private Yodo1AccountPluginBase plugin = null;

	public AccountAdapterGooglePlay() {
		super();
		plugin = AccountPluginFactory.getInstance().getPlugin("GooglePlay");
	}

	@Override
	public boolean hasSupport() {
		return plugin.hasSupport();
	}

	@Override
	public void login(final Activity activity,boolean needLoginUi, String clientId,
			final ChannelSDKLoginCallback callback) {
		plugin.login(activity,needLoginUi, clientId, new AccountPluginCallback() {

			@Override
			public void onResult(int type, int code, String msg) {
				// type 1: login succeeded, type 2: login failed
				if (type == 1) {
					// Stays "" if msg is not valid JSON or has no "uid" key; for {"uid":"123"},
					// optString yields "123".
					String userId = "";
					try {
						JSONObject obj = new JSONObject(msg);
						userId = obj.optString("uid");
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Only the user id is filled in; the first and third arguments are sent as
					// empty strings.
					if (callback != null)
						callback.onLogin("", userId, "");
				} else if (type == 2) {
					// A plugin login failure is always reported with code 1, whatever code the
					// plugin gave.
					if (callback != null)
						callback.onFailed(1, msg);
				} else {
					// Any type other than 1 or 2 keeps the plugin's own code.
					if (callback != null)
						callback.onFailed(code, msg);
				}
			}
		});
	}


	@Override
	public void submitUser(Activity activity, ChannelSDKUser user) {
		// Adds nothing to the base behaviour.
		super.submitUser(activity, user);
	}

	@Override
	public void logout(Activity activity, final ChannelSDKCallback callback) {
		plugin.logout(activity, new AccountPluginCallback() {
			@Override
			public void onResult(int type, int code, String msg) {
				if (callback != null)
					callback.onResult(type, code, msg);
			}
		});
	}


	@Override
	public boolean getAchievementSteps(Activity activity, final ChannelSDKCallback callback) {
		plugin.getAchievementSteps(activity, new AccountPluginCallback() {
			@Override
			public void onResult(int type, int code, String msg) {
				if (callback != null)
					callback.onResult(type, code, msg);
			}
		});
		// true only means the request was handed off; the outcome arrives through the callback.
		return true;
	}
	@Override
	public boolean achievementsUnlock(Activity activity, String achievementId, int steps) {
		plugin.achievementsUnlock(activity,achievementId,steps);
		return true;
	}
	@Override
	public boolean achievementsOpen(Activity activity) {
		plugin.achievementsOpen(activity);
		return true;
	}
	@Override
	public boolean openLeaderboards(Activity activity) {
		plugin.openLeaderboards(activity);
		return true;
	}
	@Override
	public boolean updateScore(Activity activity, String leaderboardId, long score) {
		plugin.updateScore(activity, leaderboardId, score);
		return true;
	}
	@Override
	public boolean loadToCloud(Context context,String savedGameName, final ChannelSDKCallback callback) {
		plugin.loadToCloud(context, savedGameName, new AccountPluginCallback() {
			@Override
			public void onResult(int type, int code, String msg) {
				if (callback != null)
					callback.onResult(type, code, msg);
			}
		});
		// As with achievement steps, the loaded data comes back through the callback, not the
		// return value.
		return true;
	}
	@Override
	public boolean saveToCloud(Context context, String savedGameName, String data) {
		plugin.saveToCloud(context, savedGameName, data);
		return true;
	}

}
