/*
 * Robolectric tests of the advert layer, covering the AdMob, Flurry, InMobi, Nativex and
 * Supersonic video networks plus test networks put into the factory's maps. They check the Unity
 * and Yodo1Advert fronts, the online switches, weights and percentages that build the video play
 * list, fallback across networks with no ad, the FINISH reported on close only after a reward, and
 * the interstitial interval. Yodo1AdvertHelper is a singleton, so online() resets its fields and
 * runs init again before host() starts the activity and waits for Supersonic. Events and Unity
 * replies are collected as text and compared.
 */
package com.drateno.android.sdk.open;

import static com.drateno.android.sdk.open.OpsTestBase.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.drateno.advert.AdapterAdvertBase;
import com.drateno.advert.banner.AdBannerAdapterBase;
import com.drateno.advert.banner.Yodo1BannerCallback;
import com.drateno.advert.interstitial.AdInterstitialAdapterBase;
import com.drateno.advert.interstitial.Yodo1InterstitialCallback;
import com.drateno.advert.plugin.admob.AdConfigAdMob;
import com.drateno.advert.plugin.flurry.AdConfigFlurry;
import com.drateno.advert.plugin.inmobi.AdConfigInmobi;
import com.drateno.advert.video.AdVideoAdapterBase;
import com.drateno.advert.video.Yodo1VideoCallback;
import com.drateno.advert.video.Yodo1VideoReloadCallback;
import com.drateno.android.sdk.callback.Yodo1AdvertCallback;
import com.drateno.android.sdk.entity.AdError;
import com.drateno.android.sdk.entity.AdEvent;
import com.drateno.android.sdk.factory.Yodo1AdvertAdapterFactory;
import com.drateno.android.sdk.factory.Yodo1AdvertAdapterFactory.AdvertType;
import com.drateno.android.sdk.helper.Yodo1AdvertHelper;
import com.drateno.example.HostActivity;
import com.drateno.sdk.unity.UnityYodo1Advertising;
import com.supersonic.mediationsdk.sdk.RewardedVideoListener;
import com.supersonic.mediationsdk.sdk.SupersonicFactory;
import com.umeng.onlineconfig.OnlineConfigAgent;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdvertTest {

	/**
	 * Unity replies in the form "arg1 msg", filled by the listener that host() sets on
	 * HostActivity.
	 */
	private final List<String> replies = new ArrayList<>();
	/**
	 * Callback events in the form "EVENT channel", or "error info" for an ad error.
	 */
	private final List<String> events = new ArrayList<>();
	private final Yodo1AdvertCallback callback = new Yodo1AdvertCallback() {
		@Override
		public void onEvent(AdEvent event, String info) {
			events.add(event.name() + " " + info);
		}

		@Override
		public void onAdError(AdError error, String info) {
			events.add("error " + info);
		}
	};

	@Test
	public void unityHasAdVideoAndRewardsAWatchedAd() throws Exception {
		online();
		host();
		// A production build asks Flurry for real ads, not test ads.
		Object flurry = Yodo1AdvertAdapterFactory.getInstance().getAdapters(AdvertType.Video).get("Flurry");
		// Reads enableTestAds through three private fields of the Flurry adapter by reflection.
		assertFalse((Boolean) field(field(field(flurry, "mFlurryAdInterstitial", null), "targeting", null), "enableTestAds", null));
		assertTrue(UnityYodo1Advertising.getInstance().hasAdVideo());
		// Reply code 1 names the network that played the rewarded video.
		assertEquals(Arrays.asList("1 AdMob"), rewardVideo());
	}

	@Test
	public void unityRepliesNoAdvertisingWhenVideoIsOffOrNothingLoaded() throws Exception {
		// With video switched off, the Unity front answers 0 with "No advertising".
		online("Video_All_1.0.0=off");
		host();
		assertEquals(Arrays.asList("0 No advertising"), rewardVideo());

		// When AdMob is the only listed network and its id is emptied, nothing loads, so there is
		// again nothing to show.
		online("VideoOnlineConfigWeight_1.0.0=AdMob", "VideoOnlineConfigPercentage_1.0.0=100");
		AdConfigAdMob.INTERSTITIAL_ID = "";
		host();
		assertFalse(UnityYodo1Advertising.getInstance().hasAdVideo());
		assertEquals(Arrays.asList("0 No advertising"), rewardVideo());
	}

	@Test
	public void unityRepliesErrorWhenEveryChannelFails() throws Exception {
		// The factory map is live, so an adapter put here joins the choice of networks and must be
		// removed afterwards.
		Map<String, AdapterAdvertBase> videos = Yodo1AdvertAdapterFactory.getInstance().getAdapters(AdvertType.Video);
		videos.put("Broken", new BrokenVideo());
		try {
			online("VideoOnlineConfigWeight_1.0.0=Broken,AdMob", "VideoOnlineConfigPercentage_1.0.0=50,50");
			AdConfigAdMob.INTERSTITIAL_ID = "";
			host();
			// Broken says it is loaded but fails on show, and AdMob has no id, so the reply is
			// code 2 naming AdMob.
			assertEquals(Arrays.asList("2 AdMob"), rewardVideo());
		} finally {
			videos.remove("Broken");
		}
	}

	@Test
	public void videoRotatesOverEveryAdapterWithoutOnlineWeightsAndStopsWhenSwitchedOff() throws Exception {
		// An empty weight key puts every registered video adapter on the list, so five shows
		// finish on five different networks.
		online("VideoOnlineConfigWeight_1.0.0=");
		Activity activity = host();
		assertTrue(Yodo1Advert.videoAdIsLoaded(activity));
		assertEquals(new HashSet<>(Arrays.asList("AdMob", "Flurry", "Inmobi", "Nativex", "Supersonic")),
				new HashSet<>(plays(activity, 5)));

		// An InMobi reload first reports its start, then its outcome once the network has loaded.
		List<String> reload = new ArrayList<>();
		((AdVideoAdapterBase) Yodo1AdvertAdapterFactory.getInstance().getAdapters(AdvertType.Video).get("Inmobi"))
				.reloadVideoAdvert(activity, new Yodo1VideoReloadCallback() {
					public void onReload(int code, String advertCode) { reload.add("reload " + code); }
					public void onResult(int code, String advertCode) { reload.add("result " + code); }
				});
		// The reload start comes back at once; the result arrives only after the looper runs.
		assertEquals("[reload 0]", reload.toString());
		idle(50);
		assertEquals("[reload 0, result 1]", reload.toString());

		events.clear();
		// Switching video off at run time makes both the loaded check and the show answer false,
		// with no event even after 600 ms.
		OnlineConfigAgent.getInstance().params.setProperty("Video_All_1.0.0", "off");
		assertFalse(Yodo1Advert.videoAdIsLoaded(activity));
		assertFalse(Yodo1Advert.showVideoAd(activity, callback));
		idle(600);
		assertEquals(0, events.size());
	}

	@Test
	public void playListKeepsTheOnlineSharesBySortingAfterEachFinish() throws Exception {
		online("VideoOnlineConfigWeight_1.0.0=AdMob,Supersonic", "VideoOnlineConfigPercentage_1.0.0=80,20");
		Activity activity = host();
		// With shares 80 and 20, five shows give AdMob four times and Supersonic once, in this
		// order.
		assertEquals(Arrays.asList("AdMob", "Supersonic", "AdMob", "AdMob", "AdMob"), plays(activity, 5));
	}

	@Test
	public void showFallsBackAcrossChannelsThatHaveNoAd() throws Exception {
		online("VideoOnlineConfigWeight_1.0.0=AdMob,Flurry,Inmobi,Supersonic", "VideoOnlineConfigPercentage_1.0.0=25,25,25,25");
		// These three networks get ids that load no ad, so the show falls through to Supersonic.
		AdConfigAdMob.INTERSTITIAL_ID = "";
		AdConfigFlurry.ADSPACE_ID = "";
		AdConfigInmobi.PLACEMENT_ID = "0";
		Activity activity = host();
		assertEquals(Arrays.asList("Supersonic"), plays(activity, 1));
		// Only the network that played reports events; the ones skipped for lacking an ad report
		// none.
		assertEquals("[DISPLAY Supersonic, FINISH Supersonic]", events.toString());
	}

	@Test
	public void closeIsHeldBackAndReportedAsFinishOnlyAfterAReward() throws Exception {
		// Supersonic reports the reward (FINISH) on close, just before the close (CLOSE).
		online("VideoOnlineConfigWeight_1.0.0=Supersonic", "VideoOnlineConfigPercentage_1.0.0=100");
		Activity activity = host();
		assertTrue(Yodo1Advert.showVideoAd(activity, callback));
		// idle() runs only the tasks already due, so DISPLAY is out but the delayed FINISH is not.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("[DISPLAY Supersonic]", events.toString());
		// FINISH comes 500 ms after the close: it is still absent at 499 ms and present at 500.
		idle(499);
		assertEquals("[DISPLAY Supersonic]", events.toString());
		idle(1);
		assertEquals("[DISPLAY Supersonic, FINISH Supersonic]", events.toString());

		// The next video is closed before its end, so no reward comes: a plain CLOSE.
		RewardedVideoListener network = (RewardedVideoListener) field(
				Yodo1AdvertAdapterFactory.getInstance().getAdapters(AdvertType.Video).get("Supersonic"), "mRewardedVideoListener", null);
		// Wraps the adapter's own listener in a proxy that drops onVideoEnd and
		// onRewardedVideoAdRewarded and passes every other call on, so the next video closes with
		// no reward.
		SupersonicFactory.getInstance().setRewardedVideoListener((RewardedVideoListener) Proxy.newProxyInstance(
				getClass().getClassLoader(), new Class<?>[] { RewardedVideoListener.class }, (proxy, method, args) ->
						method.getName().matches("onVideoEnd|onRewardedVideoAdRewarded") ? null : method.invoke(network, args)));
		events.clear();
		assertTrue(Yodo1Advert.showVideoAd(activity, callback));
		idle(600);
		// Without a reward, the held-back close comes through as CLOSE, not FINISH.
		assertEquals("[DISPLAY Supersonic, CLOSE Supersonic]", events.toString());
	}

	@Test
	public void interstitialWaitsTheOnlineIntervalAfterADisplay() throws Exception {
		Map<String, AdapterAdvertBase> interstitials = Yodo1AdvertAdapterFactory.getInstance().getAdapters(AdvertType.Interstitial);
		// A test interstitial is added because the shipped networks show none, as the next test
		// asserts.
		interstitials.put("Test", new TestInterstitial());
		try {
			online();
			Activity activity = host();
			assertTrue(Yodo1Advert.showInterstitialAd(activity, callback));
			assertEquals("[DISPLAY Test]", events.toString());
			// A second show right after a display is refused because the online interval has not
			// passed.
			assertFalse(Yodo1Advert.showInterstitialAd(activity, callback));
			// An interval of 0 removes the wait, so the next show displays and adds the second
			// event.
			OnlineConfigAgent.getInstance().params.setProperty("FullScreenAdInterval_1.0.0", "0");
			assertTrue(Yodo1Advert.showInterstitialAd(activity, callback));
			assertEquals(2, events.size());
		} finally {
			interstitials.remove("Test");
		}
	}

	@Test
	public void interstitialAndBannerAnswerFalseWithoutTheirNetworks() throws Exception {
		online();
		Activity activity = host();
		// With no interstitial or banner network loaded, show and remove answer false and no event
		// fires.
		assertFalse(Yodo1Advert.showInterstitialAd(activity, callback));
		assertFalse(Yodo1Advert.showBannerAd(activity, callback));
		assertFalse(Yodo1Advert.removeBannerAd(activity));
		idle(600);
		assertEquals(0, events.size());

		// A banner network under another code than the fixed first one is reached by the fallback.
		Map<String, AdapterAdvertBase> banners = Yodo1AdvertAdapterFactory.getInstance().getAdapters(AdvertType.Banner);
		banners.put("Test", new TestBanner());
		try {
			online();
			Yodo1Advert.showBannerAd(activity, callback);
			assertEquals("[DISPLAY Test]", events.toString());
		} finally {
			banners.remove("Test");
		}
	}

	/** Sets online parameters over the shipped ones and builds the play lists afresh (the helper is a singleton). */
	private static void online(String... settings) throws Exception {
		// updateOnlineConfig reloads the shipped console values, undoing changes that earlier
		// tests made.
		Application app = RuntimeEnvironment.getApplication();
		OnlineConfigAgent.getInstance().updateOnlineConfig(app);
		for (String setting : settings) {
			// Splits on the first = only, so a value may be empty, as in "Key=".
			String[] kv = setting.split("=", 2);
			OnlineConfigAgent.getInstance().params.setProperty(kv[0], kv[1]);
		}
		Yodo1AdvertHelper helper = Yodo1AdvertHelper.getInstance();
		// Empties every ArrayList field and zeroes every long field of the helper by reflection,
		// so nothing from an earlier test carries over.
		for (Field field : Yodo1AdvertHelper.class.getDeclaredFields()) {
			field.setAccessible(true);
			if (field.getType() == ArrayList.class) {
				((ArrayList<?>) field.get(helper)).clear();
			} else if (field.getType() == long.class) {
				field.setLong(helper, 0);
			}
		}
		// init must come after the reset, so the lists are built from the new parameters.
		helper.init(app);
	}

	/** Starts the Unity host activity and waits for the networks to load (Supersonic's id is read on a thread). */
	private Activity host() throws Exception {
		// Each Unity message is parsed as JSON; a message without an int arg1 or a msg fails the
		// test.
		HostActivity.listener = (gameObject, method, message) -> {
			try {
				JSONObject reply = new JSONObject(message);
				replies.add(reply.getInt("arg1") + " " + reply.getString("msg"));
			} catch (Exception e) {
				throw new AssertionError(message, e);
			}
		};
		Activity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
		AdapterAdvertBase supersonic = Yodo1AdvertAdapterFactory.getInstance().getAdapters(AdvertType.Video).get("Supersonic");
		// Up to 60 rounds, each advancing the looper 50 ms and sleeping 50 ms of real time, so
		// about 3 s of real time at most.
		for (int i = 0; i < 60 && !((AdVideoAdapterBase) supersonic).videoAdvertIsLoaded(activity); i++) {
			idle(50);
			Thread.sleep(50);
		}
		idle(50);
		return activity;
	}

	private List<String> rewardVideo() {
		replies.clear();
		// Replies come back through the host listener, addressed to the given game object and
		// method.
		UnityYodo1Advertising.getInstance().showRewardVideo("Game", "OnReward");
		// 600 ms of looper time covers the close report, which is held back 500 ms.
		idle(600);
		return replies;
	}

	/** Shows count videos one after another and returns the channel of each FINISH. */
	private List<String> plays(Activity activity, int count) {
		List<String> finished = new ArrayList<>();
		for (int i = 0; i < count; i++) {
			events.clear();
			assertTrue(Yodo1Advert.showVideoAd(activity, callback));
			idle(600);
			for (String event : events) {
				// Only FINISH events count; a show that ends in CLOSE or an error adds nothing.
				if (event.startsWith("FINISH ")) {
					finished.add(event.substring(7));
				}
			}
		}
		return finished;
	}

	private static void idle(long millis) {
		// Advances only the main looper's clock; no real time passes.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** A network that says it holds a video but fails to play it. */
	public static class BrokenVideo extends AdVideoAdapterBase {
		public String getAdvertCode() { return "Broken"; }
		/**
		 * Fails every show at once with an error carrying its own code.
		 */
		public void showVideoAdvert(Activity a, Yodo1VideoCallback c) { c.onAdError(0, "broken", getAdvertCode()); }
		public void reloadVideoAdvert(Activity a, Yodo1VideoReloadCallback c) { }
		/**
		 * Always claims a loaded video, so it is chosen and fails only when shown.
		 */
		public boolean videoAdvertIsLoaded(Activity a) { return true; }
		public void onCreateApplication(Application a) { }
		public void onCreate(Activity a) { }
		public void onStart(Activity a) { }
		public void onRestart(Activity a) { }
		public void onResume(Activity a) { }
		public void onPause(Activity a) { }
		public void onStop(Activity a) { }
		public void onDestroy(Activity a) { }
		public void onNewIntent(Activity a, Intent i) { }
		public void onActivityResult(Activity a, int request, int result, Intent data) { }
	}

	/** A banner network whose every show is displayed. */
	public static class TestBanner extends AdBannerAdapterBase {
		public String getAdvertCode() { return "Test"; }
		/**
		 * Event code 4 reaches the caller as DISPLAY, as the banner and interstitial asserts show.
		 */
		public void showBannerAdvert(Activity a, Yodo1BannerCallback c) { c.onEvent(4, getAdvertCode()); }
		public void removeBannerAdvert(Activity a, Yodo1BannerCallback c) { c.onEvent(0, getAdvertCode()); }
		public void reloadBannerAdvert(Activity a) { }
		public void onCreateApplication(Application a) { }
		public void onCreate(Activity a) { }
		public void onStart(Activity a) { }
		public void onRestart(Activity a) { }
		public void onResume(Activity a) { }
		public void onPause(Activity a) { }
		public void onStop(Activity a) { }
		public void onDestroy(Activity a) { }
		public void onNewIntent(Activity a, Intent i) { }
		public void onActivityResult(Activity a, int request, int result, Intent data) { }
	}

	/** An interstitial network whose every show is displayed. */
	public static class TestInterstitial extends AdInterstitialAdapterBase {
		public String getAdvertCode() { return "Test"; }
		public void showIntersititalAdvert(Activity a, Yodo1InterstitialCallback c) { c.onEvent(4, getAdvertCode()); }
		public void reloadInterstitialAdvert(Activity a) { }
		public void onCreateApplication(Application a) { }
		public void onCreate(Activity a) { }
		public void onStart(Activity a) { }
		public void onRestart(Activity a) { }
		public void onResume(Activity a) { }
		public void onPause(Activity a) { }
		public void onStop(Activity a) { }
		public void onDestroy(Activity a) { }
		public void onNewIntent(Activity a, Intent i) { }
		public void onActivityResult(Activity a, int request, int result, Intent data) { }
	}
}
