/*
 * Exercises the user center against the stub server: device and Drateno account login,
 * registration, account switching, logout, guest conversion, the game update and region queries,
 * and the ZCSX permission check. The listener set in listen turns each account event into a line
 * such as "login Success 0 Device", while result callbacks add "<code> <response>" lines. Tests
 * wait for heard to reach a count and then compare the last line or the whole list, along with the
 * user the SDK holds and the stub's request paths.
 */
package com.drateno.android.sdk.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.drateno.android.ops.net.Yodo1OPSBuilder;
import com.drateno.android.ops.other.Yodo1ZCSXUtils;
import com.drateno.android.sdk.callback.Yodo1AccountListener;
import com.drateno.android.sdk.callback.Yodo1ResultCallback;
import com.drateno.android.sdk.constants.LoginType;
import com.drateno.sdk.kit.Yodo1PropertiesUtils;
import com.drateno.stub.OpsStubServer;

import java.util.Arrays;
import java.util.Collections;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserCenterOpsTest extends OpsTestBase {

	/**
	 * The "<code> <response>" format is what uid() and the substring(8) calls rely on: "Success "
	 * is eight characters long.
	 */
	private final Yodo1ResultCallback callback = (code, response) -> heard.add(code + " " + response);

	@Before
	public void listen() {
		Yodo1UserCenter.init(new Yodo1AccountListener() {
			public void onLogin(LoginType type, Yodo1ResultCallback.ResultCode code, int error) {
				// The login type is appended only on success, so failures read like "login Failed
				// 11".
				heard.add("login " + code + " " + error + (code == Yodo1ResultCallback.ResultCode.Success ? " " + type.name() : ""));
			}

			public void onLogout(Yodo1ResultCallback.ResultCode code, int error) {
				heard.add("logout " + code + " " + error);
			}

			public void onRegist(Yodo1ResultCallback.ResultCode code, int error) {
				heard.add("regist " + code + " " + error);
			}

			public void onSwitchAccount(LoginType type, Yodo1ResultCallback.ResultCode code, int error) {
				heard.add("switch " + code + " " + error + (code == Yodo1ResultCallback.ResultCode.Success ? " " + type.name() : ""));
			}
		});
	}

	/**
	 * Asserts that the call was accepted, waits for one more line and returns the user's OPS uid;
	 * after a failed switch this is still the previous user's uid.
	 */
	private String deviceLogin(boolean change) throws Exception {
		int n = heard.size();
		assertTrue(change ? Yodo1UserCenter.changeAccount(activity, LoginType.Device, null) : Yodo1UserCenter.login(activity, LoginType.Device, null));
		hear(n + 1);
		return Yodo1UserCenter.getUser().getOpsUid();
	}

	private String uid(String answer) throws Exception {
		// Drops the code before the first space and reads data.uid, e.g. "Success
		// {"data":{"uid":"u1"}}" gives "u1".
		return new JSONObject(answer.substring(answer.indexOf(' ') + 1)).getJSONObject("data").getString("uid");
	}

	@Test
	public void deviceLoginChangeAccountAndLogout() throws Exception {
		String uid = deviceLogin(false);
		assertEquals("login Success 0 Device", last());
		assertTrue(Yodo1UserCenter.isLogin());
		assertTrue(Yodo1UserCenter.getUser().isNewUser());
		assertFalse(Yodo1UserCenter.getUser().getOpsToken().isEmpty());

		// Switching to the same device account keeps the uid, and the user is no longer new.
		assertEquals(uid, deviceLogin(true));
		assertEquals("switch Success 0 Device", last());
		assertFalse(Yodo1UserCenter.getUser().isNewUser());

		// A switch the server does not answer fails and keeps the logged-in user.
		OpsStubServer.stop();
		assertEquals(uid, deviceLogin(true));
		assertTrue(last().startsWith("switch Failed "));
		assertTrue(Yodo1UserCenter.isLogin());

		// The logout line is checked without waiting, so the listener has already been called by
		// the time logout returns.
		Yodo1UserCenter.logout(activity);
		assertEquals("logout Success 0", last());
		assertFalse(Yodo1UserCenter.isLogin());
	}

	@Test
	public void changeAccountToAnotherTypeEndsInOnePlainLogin() throws Exception {
		Yodo1UserCenter.registerDrateno("hero2024", "secret1");
		hear(1);
		Yodo1UserCenter.loginDrateno("hero2024", "secret1");
		hear(2);
		// Switching from a Drateno account to a device one gives a logout and then a login, four
		// lines in all.
		assertTrue(Yodo1UserCenter.changeAccount(activity, LoginType.Device, null));
		hear(4);
		// Waits a further second so that any extra line, such as a second login, would show up in
		// the list.
		settle(1000);
		assertEquals(Arrays.asList("regist Success 0", "login Success 0 Drateno", "logout Success 0", "login Success 0 Device"), heard);
	}

	@Test
	public void dratenoAccountsAreRegisteredAndLoggedInByTheServer() throws Exception {
		// No user yet: the shared helper may still hold one from an earlier test.
		Yodo1UserCenter.getUser().setIsLogin(false);
		Yodo1UserCenter.registerDrateno("hero", "secret1");
		Yodo1UserCenter.registerDrateno("hero2024", "12345");
		// Both registrations fail with 11 before logout or any wait, and the count of reg requests
		// at the end shows that neither reached the server.
		assertEquals(Arrays.asList("regist Failed 11", "regist Failed 11"), heard);
		Yodo1UserCenter.registerDrateno("hero2024", "secret1");
		hear(3);
		assertEquals("regist Success 0", last());

		Yodo1UserCenter.loginDrateno("hero2024", "wrong-pass");
		hear(4);
		// A wrong password fails with 11 and leaves no one logged in.
		assertEquals("login Failed 11", last());
		assertFalse(Yodo1UserCenter.isLogin());

		Yodo1UserCenter.loginDrateno("hero2024", "secret1");
		hear(5);
		assertEquals("login Success 0 Drateno", last());
		String uid = Yodo1UserCenter.getUser().getOpsUid();
		assertTrue(Yodo1UserCenter.isLogin());

		Yodo1UserCenter.changeAccountDrateno("hero2024", "secret1");
		hear(6);
		assertEquals("switch Success 0 Drateno", last());
		assertEquals(uid, Yodo1UserCenter.getUser().getOpsUid());

		// A switch with a wrong password fails and keeps the logged-in user.
		Yodo1UserCenter.changeAccountDrateno("hero2024", "wrong-pass");
		hear(7);
		assertEquals("switch Failed 11", last());
		assertEquals(uid, Yodo1UserCenter.getUser().getOpsUid());
		assertTrue(Yodo1UserCenter.isLogin());
		// Only the third registration was sent to the server.
		assertEquals(1, Collections.frequency(OpsStubServer.requests(), "/uc_ap/channel/drateno/reg"));
	}

	@Test
	public void guestConversionsTransferOrReplaceTheDevicesUser() throws Exception {
		Yodo1UserCenter.registerDrateno("one@mail.example", "secret1");
		Yodo1UserCenter.registerDrateno("two@mail.example", "secret2");
		// Both accounts are registered before the guest logs in on the device.
		hear(2);
		String guest = deviceLogin(false);

		Yodo1UserCenter.guestUserConvertTransfer(activity, "one@mail.example", callback);
		hear(4);
		// A transfer gives the account the guest's uid.
		assertEquals(guest, uid(last()));

		Yodo1UserCenter.guestUserConvertReplace(activity, "two@mail.example", callback);
		hear(5);
		String two = uid(last());
		// A replace gives a different uid, and the device login that follows gets that new uid.
		assertNotEquals(guest, two);
		assertEquals(two, deviceLogin(false));

		Yodo1UserCenter.guestUserConvertReplace(activity, "nobody@mail.example", callback);
		// The seventh line: two registrations, two device logins and three conversions.
		hear(7);
		assertTrue(last().startsWith("Failed "));
	}

	@Test
	public void gameUpdateAndRegionListComeFromTheServer() throws Exception {
		Yodo1GameUtils.getGameUpdataInfo(callback);
		hear(1);
		// No update is stored for the app key yet, so the query fails.
		assertTrue(last().startsWith("Failed "));

		OpsStubServer.putGameUpdate("YOUR_APP_KEY", new JSONObject().put("version_code", 7).put("version_name", "1.7"));
		Yodo1GameUtils.getGameUpdataInfo(callback);
		hear(2);
		assertTrue(last().startsWith("Success "));
		assertEquals("1.7", new JSONObject(last().substring(8)).getJSONObject("data").getString("version_name"));

		deviceLogin(false);
		Yodo1GameUtils.getRegionList("asia", callback);
		// The device login added the third line, so the region list is the fourth.
		hear(4);
		JSONObject region = new JSONObject(last().substring(8)).getJSONArray("data").getJSONObject(0);
		assertEquals("YOUR_REGION_CODE", region.getString("region_code"));
		assertEquals("asia", region.getString("region_group_code"));
	}

	@Test
	public void zcsxAsksTheNetPermissionServerOnceIn50Seconds() throws Exception {
		// Switches the publish channel to ZCSX; the finally block sets it back both in the config
		// and in the OPS builder.
		Yodo1PropertiesUtils.getInstance().putBasicConfigValue("CHANNEL_CODE_PUBLISH", "ZCSX");
		try {
			// Zeroing the last permission time makes the next start ask the server.
			field(Yodo1ZCSXUtils.getInstance(), "getPermissionTime", 0L);
			// Building the activity again runs initSDK under the ZCSX channel.
			activity = Robolectric.buildActivity(GameActivity.class).setup().get();
			// The start asks for the permission; the login within 50 s goes on its leave.
			waitFor(10, () -> {
				try {
					return (Long) field(Yodo1ZCSXUtils.getInstance(), "getPermissionTime", null) != 0;
				} catch (Exception e) {
					throw new IllegalStateException(e);
				}
			});
			deviceLogin(false);
			assertEquals("login Success 0 Device", last());
			// Exactly these two requests: the login within the leave does not ask for the
			// permission again.
			assertEquals(Arrays.asList("/rw/service/accesswan.html", "/uc_ap/channel/device/login"), OpsStubServer.requests());
			// Once the leave is over the server is asked again; when it is out of reach the request fails.
			OpsStubServer.stop();
			field(Yodo1ZCSXUtils.getInstance(), "getPermissionTime", 0L);
			deviceLogin(true);
			// With the time zeroed and the server stopped, the permission request fails and the
			// switch fails with 11.
			assertEquals("switch Failed 11", last());
		} finally {
			Yodo1PropertiesUtils.getInstance().putBasicConfigValue("CHANNEL_CODE_PUBLISH", "GooglePlay");
			Yodo1OPSBuilder.getInstance().setGamePublishChannelCode("GooglePlay");
		}
	}
}
