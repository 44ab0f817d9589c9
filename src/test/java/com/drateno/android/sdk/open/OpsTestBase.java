package com.drateno.android.sdk.open;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;

import com.drateno.android.sdk.entity.Yodo1SDKSetting;
import com.drateno.android.sdk.helper.Yodo1AccountHelper;
import com.drateno.android.sdk.helper.Yodo1PayHelper;
import com.drateno.sdk.kit.Yodo1PropertiesUtils;
import com.drateno.stub.OpsStubServer;

import java.lang.reflect.Field;
import java.io.IOException;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

/** A native game's activity (set up as UnityYodo1SDK.init does) against the OPS stand-in. */
public abstract class OpsTestBase {

	public static class GameActivity extends Activity {
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			Yodo1Game.initSDK(this, new Yodo1SDKSetting(Yodo1SDKSetting.GameType.OFFLINE, "YOUR_APP_KEY", "YOUR_REGION_CODE"));
		}
	}

	// A free port, so that runs beside each other don't clash; the config is pointed at it.
	protected static final int PORT = freePort();
	protected final List<String> heard = Collections.synchronizedList(new ArrayList<String>());
	protected Activity activity;
	// The listeners the Unity bridge registered once; given back after each test.
	private Object payListener, accountListener;

	@Before
	public void startGame() throws Exception {
		payListener = field(Yodo1PayHelper.getInstance(), "listener", null);
		accountListener = field(Yodo1AccountHelper.getInstance(), "_listener", null);
		Yodo1PropertiesUtils.getInstance().putBasicConfigValue("ops_server_url", "http://127.0.0.1:" + PORT);
		OpsStubServer.start(PORT);
		activity = Robolectric.buildActivity(GameActivity.class).setup().get();
	}

	@After
	public void stopServer() throws Exception {
		OpsStubServer.stop();
		field(Yodo1PayHelper.getInstance(), "listener", payListener);
		field(Yodo1AccountHelper.getInstance(), "_listener", accountListener);
	}

	private static int freePort() {
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Reads a private field, or sets it when value is given. */
	protected static Object field(Object target, String name, Object value) throws Exception {
		Field f = target.getClass().getDeclaredField(name);
		f.setAccessible(true);
		if (value != null) f.set(target, value);
		return f.get(target);
	}

	/** Runs the main looper and waits for replies from other threads until done, at most the given seconds. */
	protected static void waitFor(int seconds, BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + seconds * 1000L;
		while (!done.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(20);
		}
	}

	protected static void settle(int millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		waitFor(millis / 1000 + 1, () -> System.currentTimeMillis() >= end);
	}

	protected String last() {
		return heard.get(heard.size() - 1);
	}

	protected void hear(int count) throws InterruptedException {
		waitFor(15, () -> heard.size() >= count);
	}
}
