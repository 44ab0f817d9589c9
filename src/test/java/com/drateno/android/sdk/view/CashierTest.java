/*
 * Tests the cashier screen that Yodo1PayHelper.showPay starts: which platforms it lists, how
 * exiting, backing out or choosing a platform finishes it, and how its activity result becomes a
 * purchased callback. Each test replaces the helper's listener with one that records "<code>
 * <payType>", and the listener read in startGame is put back afterwards. finishCashier passes the
 * finished cashier's result code and intent to the host, as Android would.
 */
package com.drateno.android.sdk.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

import com.drateno.android.sdk.adapter.function.BasicAdapterDrateno;
import com.drateno.android.sdk.callback.Yodo1PayViewCallback.Platform;
import com.drateno.android.sdk.callback.Yodo1PurchaseListener;
import com.drateno.android.sdk.callback.Yodo1ResultCallback.ResultCode;
import com.drateno.android.sdk.constants.PayType;
import com.drateno.android.sdk.entity.Yodo1PayInfo;
import com.drateno.android.sdk.helper.ProductData;
import com.drateno.android.sdk.helper.Yodo1PayHelper;
import com.drateno.android.sdk.open.Yodo1GameUtils;
import com.drateno.android.sdk.open.Yodo1Purchase;
import com.drateno.drateno_sdk_binding.R;
import com.drateno.example.HostActivity;
import com.drateno.sdk.adapter.ChannelAdapterBase;
import com.drateno.sdk.adapter.ChannelAdapterFactory;
import com.drateno.sdk.adapter.callback.ChannelSDKCallback;
import com.drateno.sdk.adapter.entity.ChannelPayInfo;
import com.drateno.sdk.adapter.entity.ChannelSDKUser;
import com.drateno.sdk.adapter.function.PayAdapterBase;
import com.drateno.sdk.kit.Yodo1PropertiesUtils;
import com.drateno.stub.OpsStubServer;

import java.lang.reflect.Field;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.w3c.dom.Element;

@RunWith(RobolectricTestRunner.class)
public class CashierTest {

	/** Yodo1PayHelper's request code for the cashier screen. */
	private static final int PAY_VIEW = 8018;

	private final List<String> heard = new ArrayList<>();
	private Field helperListener;
	private Object unityListener;
	private HostActivity host;
	private Intent cashierIntent;

	/** A native game: the host activity sets the SDK up and the game sets its purchase listener. */
	@Before
	public void startGame() throws Exception {
		host = Robolectric.buildActivity(HostActivity.class).setup().get();
		// The helper's listener is read by reflection so that restoreListener can put it back
		// after Yodo1Purchase.init replaces it.
		helperListener = Yodo1PayHelper.class.getDeclaredField("listener");
		helperListener.setAccessible(true);
		unityListener = helperListener.get(Yodo1PayHelper.getInstance());
		Yodo1Purchase.init(host, new Yodo1PurchaseListener() {
			@Override
			public void purchased(int code, String orderId, ProductData product, PayType type) {
				heard.add(code + " " + type);
			}

			@Override
			public void queryProductInfo(int code, List<ProductData> products) {
			}

			@Override
			public void restorePurchased(int code, List<ProductData> products) {
			}
		});
	}

	/** Later tests in this run see the Unity bridge's listener again. */
	@After
	public void restoreListener() throws Exception {
		helperListener.set(Yodo1PayHelper.getInstance(), unityListener);
	}

	private Yodo1PayActivity openCashier(Yodo1PayInfo payInfo) {
		Yodo1PayHelper.getInstance().showPay(host, payInfo);
		// showPay starts the cashier from the host; its intent is kept for the result handed back
		// in finishCashier.
		cashierIntent = shadowOf(host).getNextStartedActivity();
		return Robolectric.buildActivity(Yodo1PayActivity.class, cashierIntent).setup().get();
	}

	private static Yodo1PayInfo product(String productId) {
		Yodo1PayInfo payInfo = new Yodo1PayInfo();
		payInfo.setProductId(productId);
		return payInfo;
	}

	private static Yodo1CashierGridViewAdapter platforms(Yodo1PayActivity cashier) {
		// The grid's adapter gives the number of listed platforms and the pay type at each
		// position.
		return (Yodo1CashierGridViewAdapter) ((GridView) cashier.findViewById(R.id.cashier_gv_btns)).getAdapter();
	}

	/** Chooses the platform at the position; startPay drops a second payment within a second of the last. */
	private static void choose(Yodo1PayActivity cashier, int position) throws InterruptedException {
		Thread.sleep(1000);
		((GridView) cashier.findViewById(R.id.cashier_gv_btns)).performItemClick(null, position, position);
	}

	/** Android hands the finished cashier's result to the host. */
	private void finishCashier(Yodo1PayActivity cashier) {
		// The cashier must already be finishing before its result is passed on.
		assertTrue(cashier.isFinishing());
		ShadowActivity shadow = shadowOf(cashier);
		shadowOf(host).receiveResult(cashierIntent, shadow.getResultCode(), shadow.getResultIntent());
	}

	@Test
	public void cashierListsTheEnabledPlatformsAndExitOrBackCancels() {
		Yodo1PayActivity cashier = openCashier(product("coin100"));
		// With WeChat pay enabled, two platforms are listed: WeChat first, then Alipay.
		assertEquals(2, platforms(cashier).getCount());
		assertEquals(Platform.WECHAT, platforms(cashier).getPayType(0));
		assertEquals(Platform.ALIPAY, platforms(cashier).getPayType(1));
		cashier.findViewById(R.id.cashier_btn_exit).performClick();
		finishCashier(cashier);

		// Turning WeChat pay off in the config leaves only Alipay; the finally block turns it back
		// on whether or not opening fails.
		Yodo1PropertiesUtils.getInstance().putBasicConfigValue("drateno_used_wx_pay", "false");
		try {
			cashier = openCashier(product("coin100"));
		} finally {
			Yodo1PropertiesUtils.getInstance().putBasicConfigValue("drateno_used_wx_pay", "true");
		}
		assertEquals(1, platforms(cashier).getCount());
		assertEquals(Platform.ALIPAY, platforms(cashier).getPayType(0));
		cashier.onBackPressed();
		finishCashier(cashier);
		// Exit and back both give code 201 with no pay type.
		assertEquals("[201 null, 201 null]", heard.toString());
	}

	@Test
	public void choosingWeChatWithoutItsChannelGivesTheListenerOneFailure() throws Exception {
		Yodo1PayActivity cashier = openCashier(product("coin500"));
		// Position 0 is WeChat, and no WECHAT channel is registered in this test.
		choose(cashier, 0);
		finishCashier(cashier);
		assertEquals("[0 wechat]", heard.toString());
	}

	@Test
	public void aPayInfoWithoutJsonGivesFailure() {
		Yodo1PayInfo payInfo = product("coin100");
		payInfo.setProductPrice(Double.NaN);
		// The cashier is finished straight after opening, without any choice, and the listener
		// gets 0 with no pay type.
		finishCashier(openCashier(payInfo));
		assertEquals("[0 null]", heard.toString());
	}

	/** A pay channel for Alipay, which the tree has none of: notes what it is given and the user cancels. */
	public static class AlipayChannel extends ChannelAdapterBase {
		static ChannelPayInfo order;
		/**
		 * Whether the latest dialog was still showing when the channel was asked to pay.
		 */
		static boolean loadingShown;

		@Override
		public String getChannelCode() {
			return "ALIPAY";
		}

		@Override
		public Class<?> getBasicAdapterClass() {
			return BasicAdapterDrateno.class;
		}

		@Override
		public Class<?> getPayAdapterClass() {
			return Pay.class;
		}

		public static class Pay extends PayAdapterBase {
			@Override
			public void pay(Activity activity, ChannelPayInfo payInfo, Element product, String extra, ChannelSDKUser user,
					ChannelSDKCallback callback) {
				order = payInfo;
				loadingShown = ShadowDialog.getLatestDialog().isShowing();
				// Status 2 reaches the listener as code 201 with the alipay pay type.
				callback.onResult(2, 0, "user cancelled");
			}
		}
	}

	@Test
	public void loadingDialogShowsWhileThePaymentTalksToOpsAndIsDismissedAfter() throws Exception {
		// Starts the stub on the port of the configured server address.
		OpsStubServer.start(URI.create(Yodo1GameUtils.getConfigParameter("ops_server_url")).getPort());
		ChannelAdapterFactory.getInstance().getAllChannelAdapter().put("ALIPAY", new AlipayChannel());
		try {
			// The static order is cleared so that the wait below sees only this payment.
			AlipayChannel.order = null;
			Yodo1PayInfo payInfo = product("noads");
			payInfo.setExtra("level-3");
			Yodo1PayActivity cashier = openCashier(payInfo);
			// Position 1 is Alipay, the second listed platform.
			choose(cashier, 1);
			Dialog loading = ShadowDialog.getLatestDialog();
			assertTrue(loading.isShowing());
			assertNotNull(loading.findViewById(R.id.drateno_4_olgame_loading_anim_common));
			// Up to 100 rounds of running the main looper for 100 ms and sleeping 50 ms, stopping
			// as soon as the channel has been asked to pay.
			for (int i = 0; i < 100 && AlipayChannel.order == null; i++) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
				Thread.sleep(50);
			}
			// The loading dialog was already gone when the channel's pay ran.
			assertFalse(AlipayChannel.loadingShown);
			// The channel fid for the product noads is ali_noads.
			assertEquals("ali_noads", AlipayChannel.order.getChannelFid());
			// The pay info has no name: the cashier still hands on its extra.
			assertEquals("level-3", AlipayChannel.order.getExtra());
			// The order carries a non-empty response from the payment server.
			assertFalse(AlipayChannel.order.getResponse().isEmpty());
			finishCashier(cashier);
			assertEquals("[201 alipay]", heard.toString());

			// Given a cancel listener, the loading dialog is cancelled by the back key.
			UIUtils.showLoadingDialog(host, dialog -> heard.add("loading cancelled"));
			ShadowDialog.getLatestDialog().onBackPressed();
			// Running the looper delivers the cancel to the listener given to showLoadingDialog.
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals("[201 alipay, loading cancelled]", heard.toString());
		} finally {
			// The channel and the stub are removed and stopped even when an assertion fails.
			ChannelAdapterFactory.getInstance().getAllChannelAdapter().remove("ALIPAY");
			OpsStubServer.stop();
		}
	}

	@Test
	public void cashierResultsMapToListenerCodesAndPayTypes() {
		Yodo1PayHelper helper = Yodo1PayHelper.getInstance();
		// Success with ALIPAY gives 1 alipay; Cancel with WECHAT gives 201 wechat; Failed with
		// UNKNOWN gives 0 with no pay type.
		helper.onActivityResult(host, PAY_VIEW, ResultCode.Success.value(), result(Platform.ALIPAY));
		helper.onActivityResult(host, PAY_VIEW, ResultCode.Cancel.value(), result(Platform.WECHAT));
		helper.onActivityResult(host, PAY_VIEW, ResultCode.Failed.value(), result(Platform.UNKNOWN));
		// RESULT_OK gives 0 wechat; RESULT_CANCELED with no intent, and Success with an empty
		// intent, each give 201 null.
		helper.onActivityResult(host, PAY_VIEW, Activity.RESULT_OK, result(Platform.WECHAT));
		helper.onActivityResult(host, PAY_VIEW, Activity.RESULT_CANCELED, null);
		helper.onActivityResult(host, PAY_VIEW, ResultCode.Success.value(), new Intent());
		// Another request code is ignored, so seven calls give six lines.
		helper.onActivityResult(host, PAY_VIEW + 1, ResultCode.Success.value(), result(Platform.ALIPAY));
		assertEquals("[1 alipay, 201 wechat, 0 null, 0 wechat, 201 null, 201 null]", heard.toString());
	}

	private static Intent result(Platform platform) {
		// The intent carries the extras the helper reads: the order id and the platform's value
		// under payType.
		return new Intent().putExtra("orderId", "o-1").putExtra("payType", platform.val());
	}
}
