/*
 * Drives the GooglePlay channel end to end under Robolectric, through both the Unity bridge
 * classes and the open API. Before each test, startHost starts OpsStubServer, builds a
 * HostActivity and registers listeners that write every reply into the shared `got` map. Unity
 * bridge replies are stored under "gameObject|method" keys, and open-API replies are stored under
 * event names such as "login", "restored" or "purchased". The await helpers pump the main looper
 * until a key appears and then remove it, so each reply is consumed once and a repeated key waits
 * for a fresh reply. Static switches on GoogleApiClient and IabHelper choose failure or paid
 * outcomes per test, and stopHost resets them.
 */
package com.drateno.sdk.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.android.vending.billing.util.IabHelper;
import com.drateno.android.sdk.callback.Yodo1AccountListener;
import com.drateno.android.sdk.callback.Yodo1PurchaseListener;
import com.drateno.android.sdk.callback.Yodo1ResultCallback.ResultCode;
import com.drateno.android.sdk.constants.LoginType;
import com.drateno.android.sdk.constants.PayType;
import com.drateno.android.sdk.entity.Yodo1User;
import com.drateno.android.sdk.helper.ProductData;
import com.drateno.android.sdk.helper.Yodo1ProductFactory;
import com.drateno.android.sdk.open.Yodo1GameUtils;
import com.drateno.android.sdk.open.Yodo1Purchase;
import com.drateno.android.sdk.open.Yodo1UserCenter;
import com.drateno.example.HostActivity;
import com.drateno.plugin.account.channel.Yodo1AccountPluginGooglePlay;
import com.drateno.sdk.adapter.ChannelAdapterBase;
import com.drateno.sdk.adapter.ChannelAdapterFactory;
import com.drateno.sdk.pay.PayAdapterGooglePlay;
import com.drateno.sdk.unity.UnityYodo1Payment;
import com.drateno.sdk.unity.UnityYodo1UserAccount;
import com.drateno.stub.OpsStubServer;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

import java.net.URI;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * The GooglePlay channel named by the shipped config: the Unity bridge (fresh bridge objects over the host activity,
 * as UnityYodo1SDK.init makes them) and the open API, against the OPS stand-in and the Play stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class GooglePlayChannelTest {

	/** Latest reply per "gameObject|method" (Unity) or per event name (listeners). */
	private final Map<String, Object> got = new ConcurrentHashMap<>();
	/**
	 * Kept so stopHost can drive the activity through pause, stop and destroy.
	 */
	private ActivityController<HostActivity> host;
	/**
	 * Passed to every open-API call; screen() reads the intents this activity starts for a result.
	 */
	private Activity activity;

	@Before
	public void startHost() throws Exception {
		// The port is taken from the configured ops_server_url, so the SDK's OPS requests reach
		// this server without any config change. If the URL had no explicit port, getPort would
		// return -1.
		OpsStubServer.start(URI.create(Yodo1GameUtils.getConfigParameter("ops_server_url")).getPort());
		// Keys are built as "gameObject|method", the same form reply() looks up, for example
		// "Player|OnLogin" or "Shop|OnPurchase".
		HostActivity.listener = (gameObject, method, message) -> got.put(gameObject + "|" + method, message);
		// setup() takes the activity through create, start and resume, so the SDK sees a running
		// host before any call.
		host = Robolectric.buildActivity(HostActivity.class).setup();
		activity = host.get();
		// Only login and account switches are recorded, as "type/code/errorCode". For example, a
		// successful Google login stores LoginType.Google + "/Success/0" under "login".
		Yodo1UserCenter.init(new Yodo1AccountListener() {
			public void onLogin(LoginType type, ResultCode code, int errorCode) {
				got.put("login", type + "/" + code + "/" + errorCode);
			}

			// Logout is not recorded; unityLoginSubmitAndLogout checks isConnected() instead of
			// waiting for an event.
			public void onLogout(ResultCode code, int errorCode) {
			}

			public void onRegist(ResultCode code, int errorCode) {
			}

			public void onSwitchAccount(LoginType type, ResultCode code, int errorCode) {
				got.put("switch", type + "/" + code + "/" + errorCode);
			}
		});
	}

	@After
	public void stopHost() {
		// These switches are static, so without this reset a failing connection or a paid billing
		// answer set by one test would leak into the next.
		GoogleApiClient.testConnectionError = ConnectionResult.SUCCESS;
		// A payer that returns false makes billing answer unpaid for every sku, which is the
		// outcome the unpaid tests expect.
		IabHelper.payer = sku -> false;
		host.pause().stop().destroy();
		// Stopped after every test because startHost starts it again on the same port before the
		// next one.
		OpsStubServer.stop();
	}

	/** Runs the main looper and waits (bounded) until the reply under key arrives; removes and returns it. */
	@SuppressWarnings("unchecked")
	private <T> T await(String key) throws InterruptedException {
		// The wait is bounded at 120 rounds. Each round advances the looper clock by 100 ms, so
		// posted and delayed main-thread work runs. It also sleeps 50 ms of real time, so work on
		// other threads, such as OPS requests, can finish. That gives roughly 6 s of real time
		// before the wait gives up.
		for (int i = 0; i < 120 && !got.containsKey(key); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(50);
		}
		// Fails with the missing key in the message instead of returning null.
		assertTrue("no reply " + key, got.containsKey(key));
		// The entry is removed so the same key can be awaited again.
		// openApiLoginAndChangeAccountWithGoogleAndChannel awaits "login" four times this way.
		return (T) got.remove(key);
	}

	/**
	 * Polls until the supplier returns non-null, with the same bounds as the key-based wait. It
	 * does not assert, so it can return null; callers wrap it in assertNotNull.
	 */
	private <T> T await(Supplier<T> found) throws InterruptedException {
		for (int i = 0; i < 120 && found.get() == null; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(50);
		}
		return found.get();
	}

	/**
	 * Only for replies stored as JSON strings. The cast fails for list values such as those stored
	 * under "restored" or "products".
	 */
	private JSONObject reply(String key) throws Exception {
		return new JSONObject((String) await(key));
	}

	/**
	 * Takes the next result-launch from the shadow's queue, so calls must follow launch order. If
	 * nothing was started, the result is null and reading requestCode throws.
	 */
	private Intent screen(int requestCode) {
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(requestCode, started.requestCode);
		return started.intent;
	}

	/**
	 * A Unity login must report status 1, the local Play player as thirdpartyUid, and a non-empty
	 * opsUid assigned through OPS.
	 */
	private UnityYodo1UserAccount unityLogin() throws Exception {
		UnityYodo1UserAccount account = new UnityYodo1UserAccount();
		account.login("Player", "OnLogin");
		JSONObject user = reply("Player|OnLogin");
		assertEquals(1, user.getInt("status"));
		assertEquals(GoogleApiClient.LOCAL_PLAYER_ID, user.getString("thirdpartyUid"));
		assertFalse(user.getString("opsUid").isEmpty());
		return account;
	}

	/** A paid purchase within 1 s of the last one is dropped by Yodo1PayHelper, so each waits that out. */
	private void purchase(UnityYodo1Payment pay, String productId) throws Exception {
		// Sleeps 1100 ms, which leaves a 100 ms margin over the 1 s window.
		Thread.sleep(1100);
		pay.purchase(productId, "Shop", "OnPurchase");
	}

	@Test
	public void unityLoginSubmitAndLogout() throws Exception {
		UnityYodo1UserAccount account = unityLogin();
		assertTrue(account.isConnected());
		// After submit, the player id is readable from Yodo1UserCenter.getUser(), so the bridge
		// writes into the shared user state.
		account.submit(new Yodo1User("player-7"));
		assertEquals("player-7", Yodo1UserCenter.getUser().getPlayerId());
		account.logout();
		assertFalse(account.isConnected());
	}

	@Test
	public void unityAchievementsScoresAndSavesReachThePlayServices() throws Exception {
		UnityYodo1UserAccount account = unityLogin();
		account.achievementsUnlock("ach_unity");
		// The achievements screen's intent lists the unlocked ids in its "unlocked" extra.
		account.achievementsOpen();
		assertTrue(screen(Yodo1AccountPluginGooglePlay.RC_CODE_ACHIEVEMENT).getStringArrayListExtra("unlocked").contains("ach_unity"));
		// The score is sent as the string "1500" and read back as the long 1500 from the "scores"
		// bundle.
		account.updateScore("lb_unity", "1500");
		account.leaderboardsOpen();
		assertEquals(1500L, screen(Yodo1AccountPluginGooglePlay.RC_CODE_LEADERBOARD).getBundleExtra("scores").getLong("lb_unity"));

		account.saveToCloud("slot_unity", "{\"level\":3}");
		// The load replies on "Player|OnCloud" with status 1 and the exact JSON text that was
		// saved.
		account.loadToCloud("slot_unity", "Player", "OnCloud");
		JSONObject loaded = reply("Player|OnCloud");
		assertEquals(1, loaded.getInt("status"));
		assertEquals("{\"level\":3}", loaded.getString("data"));
	}

	@Test
	public void unityProductInfoUnpaidPurchaseAndRestore() throws Exception {
		UnityYodo1Payment pay = new UnityYodo1Payment();
		// Waits until the shipped products are loaded, because the info reply for "noads" is built
		// from that data.
		assertNotNull(await(() -> pay.getProductData("noads")));
		pay.productInfoWithProductId("noads", "Shop", "OnInfo");
		JSONObject info = reply("Shop|OnInfo");
		assertEquals(1, info.getInt("result"));
		assertEquals("com.drateno.noads", info.getString("channelProductId"));
		assertEquals("$1.99", info.getString("productPrice"));
		// the store's price in micros becomes units, in the reply and in the OPS order
		assertEquals(1.99, info.getDouble("price"), 0);

		// the OPS order is created, then billing answers unpaid: the user cancelled (0)
		purchase(pay, "coin100");
		assertEquals("{\"productId\":\"coin100\",\"result\":0}", await("Shop|OnPurchase"));
		// Taking get(0) is correct because the server was restarted in startHost, so this order is
		// the first one it has seen.
		assertEquals("0.99", OpsStubServer.orders().get(0).getString("order_money"));

		pay.restorePurchases("Shop", "OnRestore");
		// A restore with nothing bought still replies result 1.
		assertEquals(1, reply("Shop|OnRestore").getInt("result"));
	}

	@Test
	public void paidPurchaseIsSubmittedToOpsAndANonRepeatableOneStaysOwned() throws Exception {
		UnityYodo1Payment pay = new UnityYodo1Payment();
		assertNotNull(await(() -> pay.getProductData("noads")));
		// Billing now reports every purchase as paid, until stopHost resets this.
		IabHelper.payer = sku -> true;
		purchase(pay, "noads");
		assertEquals(1, reply("Shop|OnPurchase").getInt("result"));
		// not consumed, so the store refuses a second one: failed (2)
		purchase(pay, "noads");
		assertEquals(2, reply("Shop|OnPurchase").getInt("result"));
		pay.restorePurchases("Shop", "OnRestore");
		// The restore reply lists "noads" among its productIds, because the non-repeatable item
		// stays owned.
		assertTrue(reply("Shop|OnRestore").getJSONArray("productIds").toString().contains("\"noads\""));

		Yodo1Purchase.init(activity, listener());
		Yodo1Purchase.restorePurchase(activity);
		// The listener stores "restored" only on code 1, so a failed restore shows up here as a
		// timeout.
		List<ProductData> restored = await("restored");
		assertFalse(restored.isEmpty());
		// Every restored entry must be the non-repeatable "noads".
		for (ProductData p : restored) {
			assertEquals("noads", p.getProductId());
			assertFalse(p.isRepeated());
		}
	}

	/**
	 * purchased stores "code/productId/type/orderIdIsEmpty". For example,
	 * "201/coin100/channel/false" means code 201 with a non-empty order id. Restore and query
	 * results are stored only on code 1.
	 */
	private Yodo1PurchaseListener listener() {
		return new Yodo1PurchaseListener() {
			public void purchased(int code, String orderId, ProductData product, PayType type) {
				got.put("purchased", code + "/" + product.getProductId() + "/" + type + "/" + orderId.isEmpty());
			}

			public void restorePurchased(int code, List<ProductData> products) {
				if (code == 1)
					got.put("restored", products);
			}

			public void queryProductInfo(int code, List<ProductData> products) {
				if (code == 1)
					got.put("products", products);
			}
		};
	}

	@Test
	public void openApiLoginAndChangeAccountWithGoogleAndChannel() throws Exception {
		assertTrue(Yodo1UserCenter.hasSupport());
		// login returns true on start, and the result then arrives through the account listener.
		assertTrue(Yodo1UserCenter.login(activity, LoginType.Google, null));
		assertEquals(LoginType.Google + "/Success/0", await("login"));
		assertEquals("Google", Yodo1UserCenter.getUser().getFrom());
		// A change to another login type logs out and ends in a plain login.
		Yodo1UserCenter.changeAccount(activity, LoginType.Channel, null);
		assertEquals(LoginType.Channel + "/Success/0", await("login"));
		// A Channel login records "GooglePlay", the CHANNEL_CODE value, while a Google login
		// records "Google".
		assertEquals("GooglePlay", Yodo1UserCenter.getUser().getFrom());
		// Logging in with Channel again while already logged in that way still reports success.
		Yodo1UserCenter.login(activity, LoginType.Channel, null);
		assertEquals(LoginType.Channel + "/Success/0", await("login"));
		Yodo1UserCenter.changeAccount(activity, LoginType.Google, null);
		assertEquals(LoginType.Google + "/Success/0", await("login"));
		// After switching back to Google, the user carries the local Play player id again.
		assertEquals(GoogleApiClient.LOCAL_PLAYER_ID, Yodo1UserCenter.getUser().getThirdpartyUid());
	}

	@Test
	public void openApiGamesAndSavesThroughTheChannelAdapter() throws Exception {
		Yodo1UserCenter.login(activity, LoginType.Channel, null);
		assertEquals(LoginType.Channel + "/Success/0", await("login"));
		assertTrue(Yodo1UserCenter.achievementsUnlock(activity, "ach_open"));
		// An incremental unlock of 3 steps followed by 2 more is read back as "5", so the steps
		// add up.
		assertTrue(Yodo1UserCenter.achievementsUnlock(activity, "ach_open_steps", 3));
		Yodo1UserCenter.achievementsUnlock(activity, "ach_open_steps", 2);
		// On failure the callback stores "{}", so reply("steps") can always parse the value.
		Yodo1UserCenter.getAchievementSteps(activity, (code, steps) -> got.put("steps", code == ResultCode.Success ? steps : "{}"));
		JSONObject steps = reply("steps");
		assertEquals("5", steps.optString("ach_open_steps"));
		// The plain unlock of "ach_open" does not appear in the step map.
		assertFalse(steps.has("ach_open"));
		Yodo1UserCenter.achievementsOpen(activity);
		assertTrue(screen(Yodo1AccountPluginGooglePlay.RC_CODE_ACHIEVEMENT).getStringArrayListExtra("unlocked").contains("ach_open"));
		assertTrue(Yodo1UserCenter.updateScore(activity, "lb_open", 42));
		// A later, lower score of 7 does not replace 42 on the leaderboard screen.
		Yodo1UserCenter.updateScore(activity, "lb_open", 7);
		assertTrue(Yodo1UserCenter.openLeaderboards(activity));
		assertEquals(42L, screen(Yodo1AccountPluginGooglePlay.RC_CODE_LEADERBOARD).getBundleExtra("scores").getLong("lb_open"));

		Yodo1UserCenter.saveToCloud(activity, "slot_open", "saved");
		Yodo1UserCenter.loadToCloud(activity, "slot_open", (code, data) -> got.put("cloud", code + " " + data));
		// The load callback's code and data are joined with a space: Success and the saved text.
		assertEquals("Success saved", await("cloud"));
	}

	@Test
	public void openApiQueryProductsAndUnpaidChannelPay() throws Exception {
		Yodo1Purchase.init(activity, listener());
		Yodo1Purchase.queryProducts(activity);
		List<ProductData> products = await("products");
		// The shipped product list has three entries.
		assertEquals(3, products.size());
		for (ProductData p : products)
			assertEquals(p.getProductId(), !"noads".equals(p.getProductId()), p.isRepeated());

		// Waits out the same 1 s window that purchase() sleeps through.
		Thread.sleep(1100);
		Yodo1Purchase.pay(activity, PayType.channel, products.get(0), null);
		// The unpaid channel pay reports 201 with a non-empty order id. The Unity path reports the
		// same unpaid outcome as result 0.
		assertEquals("201/" + products.get(0).getProductId() + "/channel/false", await("purchased"));
	}

	@Test
	public void loginErrorsMapThroughThePluginAndTheChannelAdapter() throws Exception {
		// Each connection error maps to its own failure code: SIGN_IN_REQUIRED gives 2 through a
		// Google login, NETWORK_ERROR gives 4 and SERVICE_DISABLED gives 3 through a Channel
		// login.
		GoogleApiClient.testConnectionError = ConnectionResult.SIGN_IN_REQUIRED;
		Yodo1UserCenter.login(activity, LoginType.Google, null);
		assertTrue(((String) await("login")).endsWith("/Failed/2"));
		GoogleApiClient.testConnectionError = ConnectionResult.NETWORK_ERROR;
		Yodo1UserCenter.login(activity, LoginType.Channel, null);
		assertTrue(((String) await("login")).endsWith("/Failed/4"));
		GoogleApiClient.testConnectionError = ConnectionResult.SERVICE_DISABLED;
		Yodo1UserCenter.login(activity, LoginType.Channel, null);
		assertTrue(((String) await("login")).endsWith("/Failed/3"));
	}

	/** A GooglePlay pay adapter that needs a login before paying. */
	public static class LoginFirstPay extends PayAdapterGooglePlay {
		@Override
		public boolean needLogin(Activity act) {
			// Always asks for a login, so every pay goes through the login step first.
			return true;
		}
	}

	@Test
	public void payLogsInFirstWhereTheAdapterNeedsIt() throws Exception {
		// The factory's map is changed in place, so the SDK picks up the swapped adapter. The
		// finally block puts the shipped adapter back even if an assertion fails.
		Map<String, ChannelAdapterBase> adapters = ChannelAdapterFactory.getInstance().getAllChannelAdapter();
		ChannelAdapterBase shipped = adapters.get("GooglePlay");
		// ChannelAdapterGooglePlay lives in this test's package, so it needs no import; only the
		// pay adapter class is overridden.
		ChannelAdapterBase loginFirst = new ChannelAdapterGooglePlay() {
			@Override
			public Class<?> getPayAdapterClass() {
				return LoginFirstPay.class;
			}
		};
		adapters.put("GooglePlay", loginFirst);
		try {
			((PayAdapterGooglePlay) loginFirst.getPayAdapter()).init(activity);
			Yodo1Purchase.init(activity, listener());
			ProductData coin = Yodo1ProductFactory.getInstance().getProductData("coin500");
			// Marking the user as logged out makes the pay take the login-first path.
			Yodo1UserCenter.getUser().setIsLogin(false);
			GoogleApiClient.testConnectionError = ConnectionResult.NETWORK_ERROR;
			Thread.sleep(1100);
			Yodo1Purchase.pay(activity, PayType.channel, coin, null);
			// With the login failing on a network error, the pay reports 205 with an empty order
			// id.
			assertEquals("205/coin500/channel/true", await("purchased"));

			GoogleApiClient.testConnectionError = ConnectionResult.SUCCESS;
			Thread.sleep(1100);
			Yodo1Purchase.pay(activity, PayType.channel, coin, null);
			// Once the login succeeds, the pay goes ahead and ends unpaid (201, with an order id),
			// and the user stays logged in.
			assertEquals("201/coin500/channel/false", await("purchased"));
			assertTrue(Yodo1UserCenter.isLogin());
		} finally {
			adapters.put("GooglePlay", shipped);
		}
	}
}
