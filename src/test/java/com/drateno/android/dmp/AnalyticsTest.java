/*
 * Robolectric tests of the analytics layer. Starting the host activity creates the UMeng,
 * TalkingData, TalkingData ad-tracking and Facebook plugins, initialises them and passes lifecycle
 * calls to them. Online config is read through Yodo1Analytics, UnityYodo1Manager and
 * YOnlineConfigUtils. Calls made through the public fronts stop at the signature check, while
 * calls made straight on Yodo1AnalyticsManager reach each SDK. Every test compares the ordered
 * call lists the SDK classes record, so startHost empties them after launch to drop the start-up
 * calls.
 */
package com.drateno.android.dmp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.drateno.android.sdk.exception.Yodo1CheckSignException;
import com.drateno.android.sdk.helper.Yodo1AnalyticsHelper;
import com.drateno.android.sdk.open.Yodo1Analytics;
import com.drateno.android.sdk.utils.YOnlineConfigUtils;
import com.drateno.example.HostActivity;
import com.drateno.sdk.unity.UnityYodo1Analytics;
import com.drateno.sdk.unity.UnityYodo1Manager;
import com.facebook.appevents.AppEventsLogger;
import com.tendcloud.appcpa.TalkingDataAppCpa;
import com.tendcloud.tenddata.TalkingDataGA;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.onlineconfig.OnlineConfigAgent;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

	/** Starts the host (Unity's activity -> initSDK), then clears what the SDK stand-ins recorded. */
	private static void startHost() {
		// setup() runs create, start and resume, so the SDKs record init and resume calls, which
		// clearRecords then discards.
		Robolectric.buildActivity(HostActivity.class).setup();
		clearRecords();
	}

	/**
	 * The Facebook log is not cleared here; a test that checks it compares only the entries added
	 * after a size it recorded first.
	 */
	private static void clearRecords() {
		UMGameAgent.calls.clear();
		TalkingDataGA.calls.clear();
		TalkingDataAppCpa.calls.clear();
	}

	private static JSONObject json(String text) throws Exception {
		return new JSONObject(text);
	}

	@Test
	public void appStartCreatesPluginsInitialisesThemAndLifecycleReachesThem() {
		// Facebook's log keeps growing across tests, so its size before launch marks where this
		// test's entries start.
		int facebookBefore = AppEventsLogger.getLogged().size();
		clearRecords();
		// The pause() after setup adds the onPause calls that the expected UMeng, TalkingData and
		// Facebook lists end with.
		Robolectric.buildActivity(HostActivity.class).setup().pause();
		// The factory's adapter map is keyed by plugin name, and exactly these four must be
		// registered.
		assertEquals(new HashSet<>(Arrays.asList("UMeng", "TalkingData", "TalkingDataAdTrack", "FaceBook")),
				Yodo1AnalyticsAdapterFactory.getInstance().getAdapters().keySet());
		// The console file is loaded at start, so a key it ships is readable at once.
		assertEquals("on", OnlineConfigAgent.getInstance().params.getProperty("Video_All_1.0.0"));
		assertEquals(Arrays.asList("UMGameAgent.init()", "UMGameAgent.setDebugMode(false)",
				"UMGameAgent.onResume(HostActivity)", "UMGameAgent.onPause(HostActivity)"), UMGameAgent.calls);
		assertEquals(Arrays.asList("TalkingDataGA.init(td-app-0001, GooglePlay)",
				"TalkingDataGA.onResume(HostActivity)", "TalkingDataGA.onPause(HostActivity)"), TalkingDataGA.calls);
		// Ad tracking records only its start-up calls, with no resume or pause.
		assertEquals(Arrays.asList("TalkingDataAppCpa.setVerboseLogDisable()",
				"TalkingDataAppCpa.init(tdad-app-0001, GooglePlay)"), TalkingDataAppCpa.calls);
		List<String> facebook = AppEventsLogger.getLogged();
		assertEquals(Arrays.asList("newLogger appId=fb-app-0001", "activateApp " + HostActivity.class.getName(),
				"deactivateApp " + HostActivity.class.getName()), facebook.subList(facebookBefore, facebook.size()));
	}

	@Test
	public void onlineConfigAnswersFromTheConsoleFile() {
		startHost();
		// An unknown key gives an empty string, not null, through both fronts.
		assertEquals("on", Yodo1Analytics.getOnlineConfigParams("Video_All_1.0.0"));
		assertEquals("", Yodo1Analytics.getOnlineConfigParams("Video_All_9.9.9"));
		assertEquals("hello", UnityYodo1Manager.getInstance().getUMOnlineParams("test_param"));
		assertEquals("", UnityYodo1Manager.getInstance().getUMOnlineParams("no_such_param"));
	}

	@Test
	public void trackingCallsThroughTheFrontAreRefusedAtTheSignatureCheck() throws Exception {
		startHost();
		// The helper compares the package signature with check_sign and throws before any SDK is
		// called.
		try {
			Yodo1AnalyticsHelper.getInstance().missionBegin("m1");
			fail("no check_sign matches this package's signature");
		} catch (Yodo1CheckSignException expected) {
		}
		// The Unity front lets none of these calls throw, yet none reaches an SDK, as the three
		// empty lists below show.
		UnityYodo1Analytics unity = UnityYodo1Analytics.getInstance();
		unity.customEvent("level_up", "{\"level\":\"3\"}");
		unity.onGameReward("50", "daily");
		unity.onMissionBegion("m1");
		unity.onMissionCompleted("m1");
		unity.onMissionFailed("m1", "boss");
		unity.onPurchanseGmaecoin("sword", "2", "10");
		unity.onRechargeRequest("o1", "coin100", "2.5", "USD", "100", "GooglePlay");
		unity.onRechargeSuccess("o1", "2.5", "GooglePlay");
		unity.onUseItem("potion", "1", "5");
		unity.setAccountInfo("{\"accountId\":\"p1\",\"level\":\"5\"}");
		unity.setAccountLevel("6");
		Yodo1Analytics.createRole("hero");
		assertEquals(Collections.emptyList(), UMGameAgent.calls);
		assertEquals(Collections.emptyList(), TalkingDataGA.calls);
		assertEquals(Collections.emptyList(), TalkingDataAppCpa.calls);
	}

	@Test
	public void behindTheCheckEachManagerCallReachesEveryPluginAndItsSdk() throws Exception {
		startHost();
		// A new manager per call, as Yodo1AnalyticsHelper makes them.
		Map<String, Object> attributes = new HashMap<>();
		attributes.put("level", 3);
		// Calling Yodo1AnalyticsManager directly goes past the helper's check, so each call
		// reaches the SDKs in the order asserted below.
		new Yodo1AnalyticsManager().event("level_up", attributes);
		new Yodo1AnalyticsManager().missionBegin("m1");
		new Yodo1AnalyticsManager().missionCompleted("m1");
		new Yodo1AnalyticsManager().missionFailed("m1", "boss");
		new Yodo1AnalyticsManager().onPurchanse("sword", 2, 10.0);
		new Yodo1AnalyticsManager().onUse("potion", 1, 5.0);
		new Yodo1AnalyticsManager().onReward(50.0, 3, "daily");
		// With level 5 the account also sets UMeng's player level. TalkingData gets account type
		// ANONYMOUS despite from REGISTERED, and gender UNKNOW and age 0 for the fields left out
		// here.
		new Yodo1AnalyticsManager().setAccount(json("{accountId:'p1',from:'REGISTERED',level:5}"));
		// Price 2.5 with coin 100 and channel 1 becomes UMeng pay(2.5, 100.0, 1), and 250 whole
		// cents in ad tracking for the account p1 set above.
		new Yodo1AnalyticsManager().onChargeRequest(json("{orderId:'o1',productName:'coin100',productPrice:2.5,"
				+ "currencyType:'USD',coin:100,channelDescription:'GooglePlay',channel:1}"));
		// The payment is reported at success, matched to the request by order id.
		new Yodo1AnalyticsManager().onChargeSuccess("o1");
		// createRole reaches only ad tracking.
		new Yodo1AnalyticsManager().createRole("hero");
		// setPlayerLevel selects the last account, p1, on TalkingData again before setting its
		// level, and also sets UMeng's level.
		new Yodo1AnalyticsManager().setPlayerLevel(6);
		// logout reaches only UMeng, as onProfileSignOff.
		new Yodo1AnalyticsManager().logout();
		assertEquals(Arrays.asList("UMGameAgent.onEvent(UnityApplication, level_up, {level=3})",
				"UMGameAgent.startLevel(m1)", "UMGameAgent.finishLevel(m1)", "UMGameAgent.failLevel(m1)",
				"UMGameAgent.buy(sword, 2, 10.0)", "UMGameAgent.use(potion, 1, 5.0)", "UMGameAgent.bonus(50.0, 3)",
				"UMGameAgent.onProfileSignIn(p1)", "UMGameAgent.setPlayerLevel(5)", "UMGameAgent.pay(2.5, 100.0, 1)",
				"UMGameAgent.setPlayerLevel(6)", "UMGameAgent.onProfileSignOff()"), UMGameAgent.calls);
		assertEquals(Arrays.asList("TalkingDataGA.onEvent(level_up, {level=3})", "TDGAMission.onBegin(m1)",
				"TDGAMission.onCompleted(m1)", "TDGAMission.onFailed(m1, boss)", "TDGAItem.onPurchase(sword, 2, 10.0)",
				"TDGAItem.onUse(potion, 1)", "TDGAVirtualCurrency.onReward(50.0, daily)", "TDGAAccount.setAccount(p1)",
				"TDGAAccount[p1].setAccountType(ANONYMOUS)", "TDGAAccount[p1].setLevel(5)",
				"TDGAAccount[p1].setGender(UNKNOW)", "TDGAAccount[p1].setAge(0)",
				"TDGAVirtualCurrency.onChargeRequest(o1, coin100, 2.5, USD, 100.0, GooglePlay)",
				"TDGAVirtualCurrency.onChargeSuccess(o1)", "TDGAAccount.setAccount(p1)", "TDGAAccount[p1].setLevel(6)"),
				TalkingDataGA.calls);
		assertEquals(Arrays.asList("TalkingDataAppCpa.onLogin(p1)", "TalkingDataAppCpa.onPay(p1, o1, 250, USD, GooglePlay)",
				"TalkingDataAppCpa.onCreateRole(hero)"), TalkingDataAppCpa.calls);
	}

	@Test
	public void chargeSuccessIsReportedOnceForTheLatestRequestOfItsOrder() throws Exception {
		startHost();
		Yodo1AnalyticsManager manager = new Yodo1AnalyticsManager();
		// A success that comes before any request for its order reports nothing.
		manager.onChargeSuccess("o9");
		// A request without an orderId can never be matched by a success.
		manager.onChargeRequest(json("{productName:'coin100',productPrice:1,coin:10}"));
		manager.onChargeRequest(json("{orderId:'o9',productPrice:1,coin:10}"));
		// A second request for o9 replaces the first, so the single payment uses price 2 and coin
		// 20, with channel 0 because none is given.
		manager.onChargeRequest(json("{orderId:'o9',productPrice:2,coin:20}"));
		manager.onChargeSuccess("o9");
		// A repeated success for the same order reports nothing more.
		manager.onChargeSuccess("o9");
		assertEquals(Arrays.asList("UMGameAgent.pay(2.0, 20.0, 0)"), UMGameAgent.calls);
		// TalkingData ad tracking takes whole cents: 1.15 is 115, not one cent less.
		manager.onChargeRequest(json("{orderId:'o10',productPrice:1.15,coin:10}"));
		manager.onChargeSuccess("o10");
		// No account was set in this test, so the account is null, and the missing currency and
		// channel description come through as empty strings.
		assertEquals(Arrays.asList("TalkingDataAppCpa.onPay(null, o9, 200, , )",
				"TalkingDataAppCpa.onPay(null, o10, 115, , )"), TalkingDataAppCpa.calls);
	}

	@Test
	public void talkingDataAccountMapsGenderAndSkipsUnsetFields() throws Exception {
		startHost();
		Yodo1AnalyticsManager manager = new Yodo1AnalyticsManager();
		// Level -100 counts as unset and is skipped; gender 2 maps to FEMALE, and the QQ origin
		// still gives account type ANONYMOUS.
		manager.setAccount(json("{accountId:'p2',accountName:'Ann',from:'QQ',age:20,gameServerId:'s1',gender:2,level:-100}"));
		// Age -100 is skipped the same way, and gender 1 maps to MALE.
		manager.setAccount(json("{accountId:'p3',gender:1,age:-100,level:7}"));
		// An account without an accountId sends nothing to TalkingData and leaves p3 current,
		// which setPlayerLevel(8) then selects again.
		manager.setAccount(json("{accountName:'no id',gender:1}"));
		manager.setPlayerLevel(8);
		assertEquals(Arrays.asList("TDGAAccount.setAccount(p2)", "TDGAAccount[p2].setAccountType(ANONYMOUS)",
				"TDGAAccount[p2].setAccountName(Ann)", "TDGAAccount[p2].setGender(FEMALE)", "TDGAAccount[p2].setAge(20)",
				"TDGAAccount[p2].setGameServer(s1)", "TDGAAccount.setAccount(p3)", "TDGAAccount[p3].setAccountType(ANONYMOUS)",
				"TDGAAccount[p3].setLevel(7)", "TDGAAccount[p3].setGender(MALE)", "TDGAAccount.setAccount(p3)",
				"TDGAAccount[p3].setLevel(8)"), TalkingDataGA.calls);
	}

	@Test
	public void onlineConfigRulesForSwitchesWeightsPercentagesAndInterval() {
		// The console Properties are changed in place, and each YOnlineConfigUtils call reads them
		// afresh, as the asserts after every change show.
		Properties console = OnlineConfigAgent.getInstance().params;
		// The switch value is trimmed and its case ignored, so " ON " counts as on.
		console.setProperty("Interstitial_All_1.0.0", " ON ");
		console.setProperty("Video_All_1.0.0", "off");
		assertTrue(YOnlineConfigUtils.isTurnOnAdvertInterstitial());
		// Any value other than on counts as off, and so does a missing key.
		assertFalse(YOnlineConfigUtils.isTurnOnAdvertVideo());
		console.remove("Video_All_1.0.0");
		assertFalse(YOnlineConfigUtils.isTurnOnAdvertVideo());

		// Weights are split on both the ASCII comma and the full-width comma, with spaces trimmed;
		// an unset key gives an empty array.
		console.setProperty("VideoOnlineConfigWeight_1.0.0", "AdMob， Flurry,Inmobi");
		assertArrayEquals(new String[] {"AdMob", "Flurry", "Inmobi"}, YOnlineConfigUtils.getWeightAdvertVideo());
		assertEquals(0, YOnlineConfigUtils.getWeightAdvertInterstitial().length);
		// A percentage that does not parse becomes 0 instead of spoiling the whole list.
		console.setProperty("VideoOnlineConfigPercentage_1.0.0", "50，x, 30");
		assertArrayEquals(new float[] {50, 0, 30}, YOnlineConfigUtils.getPercentageAdvertVideo(), 0f);
		assertEquals(0, YOnlineConfigUtils.getPercentageAdvertInterstitial().length);

		// The shipped console value gives 30000. An interval with a leading space is not parsed
		// and gives 0, and so does a missing key.
		assertEquals(30000, YOnlineConfigUtils.getIntervalAdvertInterstitial());
		console.setProperty("FullScreenAdInterval_1.0.0", " 30");
		assertEquals(0, YOnlineConfigUtils.getIntervalAdvertInterstitial());
		console.remove("FullScreenAdInterval_1.0.0");
		assertEquals(0, YOnlineConfigUtils.getIntervalAdvertInterstitial());
	}
}
