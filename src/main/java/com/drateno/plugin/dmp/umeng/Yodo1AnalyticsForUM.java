/*
 * Forwards the SDK's analytics calls (session lifecycle, custom events, account sign-in, item use
 * and purchase, rewards, level progress and payments) to UMGameAgent. Most methods do nothing
 * until init has set result_init, so calls made before init are dropped without error. The
 * online-config methods call OnlineConfigAgent directly and skip that check. Numeric inputs are
 * clamped to the agent's accepted ranges before forwarding.
 */
package com.drateno.plugin.dmp.umeng;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.umeng.analytics.game.UMGameAgent;
import com.umeng.onlineconfig.OnlineConfigAgent;
import com.drateno.android.dmp.AdapterAnalyzeBase;
import com.drateno.android.dmp.Yodo1DMPAccount;
import com.drateno.android.dmp.Yodo1DMPPay;
import com.drateno.sdk.kit.YLog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map.Entry;

public class Yodo1AnalyticsForUM extends AdapterAnalyzeBase {

	/**
	 * Set only by init and never cleared; the forwarding methods check it before touching
	 * UMGameAgent.
	 */
	private boolean result_init = false;
	private Context context = null;
	
	@Override
	public String getAnalyzeCode() {
		return "UMeng";
	}
	
	@Override
	public void onCreate(Activity activity) {
	}
	@Override
	public void onStart(Activity activity) {
	}
	@Override
	public void onResume(Activity activity) {
		// Resume and pause are forwarded only after init, so session tracking starts with the
		// first resume after init.
		if (result_init) UMGameAgent.onResume(activity);
	}
	@Override
	public void onStop(Activity activity) {
	}
	@Override
	public void onPause(Activity activity) {
		if (result_init) UMGameAgent.onPause(activity);
	}
	@Override
	public void onRestart(Activity activity) {
	}
	@Override
	public void onDestroy(Activity activity) {
		// Destroy is reported as a process kill to the agent.
		if (result_init) UMGameAgent.onKillProcess(activity);
	}
	@Override
	public void onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data) {
		
	}
	@Override
	public void onNewIntent(Activity activity, Intent intent) {
	}

	@Override
	public void onCreateApplication(Application application) {
		context = application.getApplicationContext();
	}

	@Override
	public void init(Context context) {
		// Debug mode is switched off right after init, and only then is the flag set for the other
		// methods.
		UMGameAgent.init(context);
		UMGameAgent.setDebugMode(false);		
		result_init = true;
	}

	@Override
	public void initOnlineConfig(final Context context) {
		// Runs whether or not init has been called.
		OnlineConfigAgent.getInstance().updateOnlineConfig(context);
	}

	@Override
	public String getConfigParam(Context context, String key) {
		return OnlineConfigAgent.getInstance().getConfigParams(context, key);
	}

	@Override
	public void onEvent(Context context, String eventID,
			HashMap<String, Object> params) {
		// The log line is written even when init has not run and the event is dropped.
		YLog.d("Umeng  event  " + eventID);
		if (result_init) {
			// Values are converted with toString and a null value becomes "", so {"level": 3,
			// "mode": null} is sent as {"level": "3", "mode": ""}.
			HashMap<String, String> param = new HashMap<String, String>();
			if (params != null) {
				Iterator<Entry<String, Object>> iterator = params.entrySet().iterator();
				while (iterator.hasNext()) {
					Entry<String, Object> entry = iterator.next();
					param.put(entry.getKey(), entry.getValue() == null ? "" : entry.getValue().toString());
				}
			}
			// A null or empty params map falls through to the overload that sends only the event
			// id.
			if (param != null && param.size() > 0) {
				UMGameAgent.onEvent(context, eventID, param);
			} else {
				UMGameAgent.onEvent(context, eventID);
			}
		}
	}

	@Override
	public void setAccount(Yodo1DMPAccount account) {
		if (result_init) {
			String accountId = account.getAccountId();
			String accountType = account.getAccountType();
			int accountLevel = account.getLevel();
			// Only the exact type "REGISTERED" signs in with the id alone; any other type, null
			// included, is sent as the provider along with the id.
			if ("REGISTERED".equals(accountType)) {
				UMGameAgent.onProfileSignIn(accountId);
			} else {
				UMGameAgent.onProfileSignIn(accountType, accountId);
			}
			// -100 marks an account with no level; any other value, including other negatives,
			// goes through setPlayerLevel.
			if(accountLevel!=-100){
				this.setPlayerLevel(accountLevel);
			}
		}
	}

	@Override
	public void logout() {
		if (result_init) UMGameAgent.onProfileSignOff();
	}

	@Override
	public void onUse(String item, int amount, double price) {
		// Negative amount or price is sent as 0, so (item, -2, -1.5) becomes (item, 0, 0.0).
		if (result_init) UMGameAgent.use(item, (amount < 0 ? 0 : amount) , (price < 0.0 ? 0.0 : price));
	}

	@Override
	public void onPurchanse(String item, int amount, double price) {
		if (result_init) UMGameAgent.buy(item, (amount < 0 ? 0 : amount) , (price < 0.0 ? 0.0 : price));
	}

	@Override
	public void onReward(double coins, int trigger, String triggerDescription) {
		// A trigger outside 1..10 is sent as 1, so 0 or 11 both become 1, and negative coins
		// become 0.
		if (result_init) UMGameAgent.bonus((coins < 0.0 ? 0.0 : coins), (trigger < 1 || trigger > 10 ? 1 : trigger));
	}

	@Override
	public void missionBegin(String missionID) {
		YLog.d("Umeng  missionBegin   "+ missionID);
		if (result_init) UMGameAgent.startLevel(missionID);
	}

	@Override
	public void missionCompleted(String missionID) {
		YLog.d("Umeng  missionCompleted   " + missionID);
		if (result_init) UMGameAgent.finishLevel(missionID);
	}

	@Override
	public void missionFailed(String missionID, String cause) {
		// Only the mission id is forwarded; the cause is not sent.
		if (result_init) UMGameAgent.failLevel(missionID);
	}

	@Override
	public void onChargeSuccess(Yodo1DMPPay pay) {
		if (result_init) {
			double price = pay.getProductPrice();
			double coins = pay.getCoin();
			// Price and coin are each clamped at 0, and the channel is passed as given.
			UMGameAgent.pay((price < 0.0 ? 0.0 : price),
					(coins < 0.0 ? 0.0 : coins), pay.getChannel());
		}
	}

	@Override
	public void setPlayerLevel(int level) {
		if (result_init) UMGameAgent.setPlayerLevel(level);		
	}

}
