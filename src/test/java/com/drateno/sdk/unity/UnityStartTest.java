/*
 * Checks the start-up wiring: the running application is UnityApplication, and the shipped config
 * names the GooglePlay channel. Once HostActivity is up, a Unity product query for "coin100" must
 * be answered from the shipped product list with its name and amount. The app package name the
 * manager reports is also checked.
 */
package com.drateno.sdk.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.drateno.android.sdk.open.Yodo1GameUtils;
import com.drateno.example.HostActivity;
import com.drateno.sdk.unity.listener.UnityYodo1MessageListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UnityStartTest {

	@Test
	public void appStartsAndUnityBridgeAnswersFromTheShippedProductList() throws Exception {
		assertTrue(RuntimeEnvironment.getApplication() instanceof UnityApplication);
		assertEquals("GooglePlay", Yodo1GameUtils.getConfigParameter("CHANNEL_CODE"));

		final List<String> messages = new ArrayList<>();
		HostActivity.listener = new UnityYodo1MessageListener() {
			@Override
			public void unitySendMessage(String gameObject, String method, String message) {
				messages.add(gameObject + "|" + method + "|" + message);
			}
		};
		Robolectric.buildActivity(HostActivity.class).setup();
		// Idling lets start-up work posted to the main looper finish before the query.
		shadowOf(Looper.getMainLooper()).idle();

		// The reply is read right after the call without idling the looper, so it must be sent
		// during the call. The last message is used in case start-up sent others first.
		UnityYodo1Payment.getInstance().productInfoWithProductId("coin100", "Shop", "OnProduct");
		// A split limit of 3 keeps the JSON message whole.
		String[] reply = messages.get(messages.size() - 1).split("\\|", 3);
		assertEquals("Shop", reply[0]);
		assertEquals("OnProduct", reply[1]);
		JSONObject product = new JSONObject(reply[2]);
		assertEquals(1, product.getInt("result"));
		assertEquals("100 Coins", product.getString("productName"));
		assertEquals(100, product.getInt("amount"));
		assertEquals("com.drateno.drateno_sdk_binding", UnityYodo1Manager.getInstance().getAppPackageName());
	}
}
