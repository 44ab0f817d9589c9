/*
 * Drives purchases through the SDK's public purchase calls against the local payment stub server.
 * The WeChat channel is replaced by a test adapter whose pay step runs a swappable action and then
 * reports success. Each test starts from the base class's game activity, and openShop sets a
 * listener that records every purchase and restore result as a line in heard. Tests compare those
 * lines, the stub's recorded request paths and the saved missed orders. The order id the adapter
 * was given is kept in a static field so that steps and tests can reach it after pay returns.
 */
package com.drateno.android.sdk.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.drateno.android.ops.payment.PaymentHelper;
import com.drateno.android.ops.payment.QueryResult;
import com.drateno.android.ops.payment.RequestCreateOrder;
import com.drateno.android.sdk.Yodo1Builder;
import com.drateno.android.sdk.Yodo1PaymentService;
import com.drateno.android.sdk.callback.Yodo1PurchaseListener;
import com.drateno.android.sdk.constants.PayType;
import com.drateno.android.sdk.constants.Yodo1Constants;
import com.drateno.android.sdk.entity.Yodo1User;
import com.drateno.android.sdk.helper.ProductData;
import com.drateno.android.sdk.helper.Yodo1PayHelper;
import com.drateno.android.sdk.helper.Yodo1ProductFactory;
import com.drateno.sdk.adapter.ChannelAdapterBase;
import com.drateno.sdk.adapter.ChannelAdapterFactory;
import com.drateno.sdk.adapter.callback.ChannelSDKCallback;
import com.drateno.sdk.adapter.entity.ChannelPayInfo;
import com.drateno.sdk.adapter.entity.ChannelSDKUser;
import com.drateno.sdk.adapter.function.PayAdapterBase;
import com.drateno.sdk.kit.Yodo1SharedPreferences;
import com.drateno.stub.OpsStubServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.w3c.dom.Element;

@RunWith(RobolectricTestRunner.class)
public class PurchaseOpsTest extends OpsTestBase {

	/** The WeChat pay channel as this test plays it: it takes the payment (the test's paid behaviour). */
	public static class TestWechat extends ChannelAdapterBase {
		public String getChannelCode() {
			return "WECHAT";
		}

		/**
		 * Links the channel to TestPay, which does the paying for every order sent to it.
		 */
		public Class<?> getPayAdapterClass() {
			return TestPay.class;
		}
	}

	/**
	 * A Runnable that may throw checked exceptions, so a step can call the stub server or the
	 * reflective field helper directly.
	 */
	interface Step {
		void run() throws Exception;
	}

	/**
	 * The channel hands the SDK only this class, so the test configures it through static fields;
	 * openShop resets query and paid before each test, but orderId keeps the last value until the
	 * next pay.
	 */
	public static class TestPay extends PayAdapterBase {
		/**
		 * Answer of needQueryOrder: with true the SDK polls getOrderStatus after paying, with
		 * false it reports the order through ClientCallback, as the request lists in the tests
		 * show.
		 */
		static boolean query;
		static Step paid;
		/**
		 * The id of the last order the SDK passed to pay; the pay helper returns it.
		 */
		static String orderId;

		public boolean needQueryOrder(Activity activity) {
			return query;
		}

		public void pay(Activity activity, ChannelPayInfo payInfo, Element product, String extra, ChannelSDKUser user, ChannelSDKCallback callback) {
			orderId = payInfo.getOrderId();
			try {
				// Runs before the success callback, so any change it makes to the stub is already
				// in place for the SDK's follow-up requests.
				paid.run();
			} catch (Exception e) {
				// pay cannot throw checked exceptions, so a failing step is wrapped.
				throw new IllegalStateException(e);
			}
			callback.onResult(ChannelSDKCallback.STATUS_SUCCESS, 0, "");
		}
	}

	@Before
	public void openShop() {
		// Puts the test channel in the factory's shared map under the key the wechat pay type
		// uses; closeShop takes it out again.
		ChannelAdapterFactory.getInstance().getAllChannelAdapter().put("WECHAT", new TestWechat());
		TestPay.query = true;
		// The channel tells the payment server that the order is paid.
		TestPay.paid = () -> OpsStubServer.setOrderStatus(TestPay.orderId, OpsStubServer.PAID);
		// Lines take the form "purchased <code> <orderId> <productId> <payType>" and "restored
		// <code> [<productIds>]".
		Yodo1Purchase.init(activity, new Yodo1PurchaseListener() {
			public void purchased(int code, String orderId, ProductData data, PayType payType) {
				heard.add("purchased " + code + " " + orderId + " " + data.getProductId() + " " + payType);
			}

			public void queryProductInfo(int code, List<ProductData> list) {
			}

			public void restorePurchased(int code, List<ProductData> list) {
				List<String> ids = new ArrayList<>();
				for (ProductData p : list) ids.add(p.getProductId());
				heard.add("restored " + code + " " + ids);
			}
		});
	}

	@After
	public void closeShop() {
		ChannelAdapterFactory.getInstance().getAllChannelAdapter().remove("WECHAT");
		// CMCC is removed as well because the first test adds it.
		ChannelAdapterFactory.getInstance().getAllChannelAdapter().remove("CMCC");
	}

	private String pay() throws Exception {
		// The size is taken before paying so that waiting for more than n lines waits only for
		// this purchase's answer; 40 s covers the 35 s submit timeout met in the second test.
		int n = heard.size();
		Yodo1Purchase.pay(activity, PayType.wechat, Yodo1ProductFactory.getInstance().getProductData("coin100"), "level-3");
		waitFor(40, () -> heard.size() > n);
		return TestPay.orderId;
	}

	private QueryResult query(String orderId) throws Exception {
		// The answer comes from another thread, hence the synchronized list; only the first result
		// is returned.
		List<QueryResult> result = Collections.synchronizedList(new ArrayList<QueryResult>());
		PaymentHelper.getInstance().netQueryPayResult(orderId, (r, id) -> result.add(r));
		waitFor(10, () -> !result.isEmpty());
		return result.get(0);
	}

	private void createOrder(String orderId) throws Exception {
		List<Object> done = Collections.synchronizedList(new ArrayList<>());
		// Creates the order on the stub with fixed fields and waits for the callback whatever its
		// code.
		PaymentHelper.getInstance().netCreateOrder(new RequestCreateOrder(orderId, "coin100", "0.99", "p1", "YOUR_APP_KEY",
				"YOUR_REGION_CODE", "WECHAT", "GooglePlay", "device-1", "Hero"), (code, msg) -> done.add(code));
		waitFor(10, () -> !done.isEmpty());
	}

	@Test
	public void payCreatesTheOrderAndPollsItsStatusUntilPaid() throws Exception {
		String orderId = pay();
		// Code 1 is the success answer.
		assertEquals("purchased 1 " + orderId + " coin100 wechat", last());
		List<String> requests = OpsStubServer.requests();
		// Creation comes first; status polling follows because query is true.
		assertEquals("/payment/order/create", requests.get(0));
		assertTrue(requests.contains("/payment/order/getOrderStatus"));

		// An app without the phone-state right cannot tell the operator: carriers pay falls back to CMCC
		// (here played by the same test channel).
		ChannelAdapterFactory.getInstance().getAllChannelAdapter().put("CMCC", new TestWechat());
		shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);
		Thread.sleep(1000); // startPay drops a second payment within a second of the last
		Yodo1Purchase.pay(activity, PayType.carriers, Yodo1ProductFactory.getInstance().getProductData("coin100"), "level-3");
		hear(2);
		// TestPay.orderId now holds the second order's id, not the first.
		assertEquals("purchased 1 " + TestPay.orderId + " coin100 carriers", last());
	}

	@Test
	public void payWithoutQuerySubmitsTheLocalOrder() throws Exception {
		TestPay.query = false;
		TestPay.paid = () -> { };
		String orderId = pay();
		assertEquals("purchased 1 " + orderId + " coin100 wechat", last());
		// Without a status query the whole exchange is exactly these two requests, and afterwards
		// the stub reports the order as successful.
		assertEquals(Arrays.asList("/payment/order/create", "/payment/order/ClientCallback"), OpsStubServer.requests());
		assertEquals(QueryResult.STOP_LOOP_SUCCESSFUL, query(orderId));

		// The server is gone: the submit loop times out (35 s, before its retry limit) with 203 and
		// keeps the order for the payment service to resubmit.
		TestPay.paid = OpsStubServer::stop;
		orderId = pay();
		settle(100); // the main looper hides the loading dialog
		assertEquals("purchased 203 " + orderId + " coin100 wechat", last());
		// The failed order stays in the builder's list of missed orders.
		assertTrue(Yodo1Builder.getInstance().getLocalMissOrders().contains(orderId));
	}

	@Test
	public void restoreHandsOnTheMissedOrdersUntilTheGoodsAreSent() throws Exception {
		Map<String, ChannelAdapterBase> adapters = ChannelAdapterFactory.getInstance().getAllChannelAdapter();
		// With the store channel out of the map, the first restore can list only the missed
		// orders.
		ChannelAdapterBase channel = adapters.remove("GooglePlay");
		try {
			// The payment below then runs with a logged-in user.
			Yodo1UserCenter.sumbitUser(activity, new Yodo1User("player-1"));
			String orderId = pay();
			Yodo1Purchase.restorePurchase(activity);
			hear(2);
			// The order just paid is missed until its goods are sent, so restore lists it with
			// code 1.
			assertEquals("restored 1 [coin100]", last());
			// The channel's restore (nothing owned in its store) waits for the missed orders too.
			adapters.put("GooglePlay", channel);
			Yodo1Purchase.restorePurchase(activity);
			hear(3);
			assertEquals("restored 1 [coin100]", last());
			adapters.remove("GooglePlay");

			Yodo1Purchase.sendGoods(new String[] { orderId });
			// Once the stub has heard sendGoodsOver, the order is no longer missed and restore
			// answers 0 with an empty list.
			waitFor(10, () -> OpsStubServer.requests().contains("/payment/order/sendGoodsOver"));
			Yodo1Purchase.restorePurchase(activity);
			hear(4);
			assertEquals("restored 0 []", last());
		} finally {
			// The store channel goes back even when an assertion fails; the null check covers a
			// map that had no such entry.
			if (channel != null) adapters.put("GooglePlay", channel);
		}
	}

	@Test
	public void paymentServiceResubmitsSavedOrdersAndSavesTheRest() throws Exception {
		// Only saved-1 exists on the server; saved-2 is unknown to it.
		createOrder("saved-1");
		// The in-memory list is cleared so that the service reads its orders from shared
		// preferences alone.
		Yodo1Builder.getInstance().getLocalMissOrders().clear();
		Yodo1SharedPreferences.put(RuntimeEnvironment.getApplication(), Yodo1Constants.SP_KEY_ORDER_MISS, "saved-1,saved-2");
		// Creating the service starts the resubmission of the saved orders.
		ServiceController<Yodo1PaymentService> service = Robolectric.buildService(Yodo1PaymentService.class).create();
		waitFor(20, () -> OpsStubServer.requests().contains("/payment/order/ClientCallback"));
		assertEquals(QueryResult.STOP_LOOP_SUCCESSFUL, query("saved-1"));
		service.destroy();
		// After destroy only the order the server did not accept, saved-2, is left in the
		// preference.
		assertEquals("saved-2", Yodo1SharedPreferences.getString(RuntimeEnvironment.getApplication(), Yodo1Constants.SP_KEY_ORDER_MISS));
	}

	@Test
	public void queryLoopStopsAfterTheRetryLimit() throws Exception {
		TestPay.paid = () -> {
			Yodo1PayHelper helper = Yodo1PayHelper.getInstance();
			// Sets the helper's retry count to one below its private maximum, read the same way,
			// so the loop has little room left.
			field(helper, "retryCount", (Integer) field(helper, "STOP_LOOP_UNKNOWN_RETRY_MAX_COUNT", null) - 1);
			// Restarting also clears the recorded requests, so the list below holds only the
			// status queries made after payment.
			OpsStubServer.start(PORT); // the server forgets the order: each query is refused
		};
		String orderId = pay();
		// Giving up ends with code 203, after exactly two refused queries.
		assertEquals("purchased 203 " + orderId + " coin100 wechat", last());
		assertEquals(Arrays.asList("/payment/order/getOrderStatus", "/payment/order/getOrderStatus"), OpsStubServer.requests());
	}

	@Test
	public void orderStatusMapsToTheQueryResult() throws Exception {
		createOrder("order-1");
		List<QueryResult> results = new ArrayList<>();
		// Each status is set on the stub and queried in turn: 0 maps to CONTINUE_LOOP_UNKNOWN, 1
		// and 6 to STOP_LOOP_SUCCESSFUL, 2 and 5 to STOP_LOOP_FAILED, 3 and 7 to
		// STOP_LOOP_SUCCESSFUL_SYNCHRO.
		for (int status : new int[] { 0, 1, 6, 2, 3, 7, 5 }) {
			OpsStubServer.setOrderStatus("order-1", status);
			results.add(query("order-1"));
		}
		assertEquals(Arrays.asList(QueryResult.CONTINUE_LOOP_UNKNOWN, QueryResult.STOP_LOOP_SUCCESSFUL, QueryResult.STOP_LOOP_SUCCESSFUL,
				QueryResult.STOP_LOOP_FAILED, QueryResult.STOP_LOOP_SUCCESSFUL_SYNCHRO, QueryResult.STOP_LOOP_SUCCESSFUL_SYNCHRO,
				QueryResult.STOP_LOOP_FAILED), results);
	}
}
