package com.drateno.android.ops.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.drateno.android.ops.multipart.ByteArrayPartSource;
import com.drateno.android.ops.multipart.FilePart;
import com.drateno.android.ops.multipart.MultipartHttpEntity;
import com.drateno.android.ops.multipart.Part;
import com.drateno.android.ops.multipart.StringPart;
import com.drateno.stub.OpsStubServer;

import java.io.ByteArrayOutputStream;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OpsNetTest {

	@Test
	public void multipartBodyCarriesEachPartBetweenBoundaries() throws Exception {
		MultipartHttpEntity entity = new MultipartHttpEntity(new Part[] {
				new StringPart("name", "\u73a9\u5bb6"),
				new FilePart("save", new ByteArrayPartSource("save.bin", new byte[] { 1, 2, 3 })) });
		String type = entity.getContentType().getValue();
		assertTrue(type.startsWith("multipart/form-data; boundary="));
		String boundary = type.substring(type.indexOf('=') + 1);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		entity.writeTo(out);
		String body = new String(out.toByteArray(), StandardCharsets.UTF_8);
		assertEquals("--" + boundary + "\r\nContent-Disposition: form-data; name=\"name\"\r\n"
				+ "Content-Type: text/plain; charset=UTF-8\r\n\r\n\u73a9\u5bb6\r\n"
				+ "--" + boundary + "\r\nContent-Disposition: form-data; name=\"save\"; filename=\"save.bin\"\r\n"
				+ "Content-Type: application/octet-stream\r\n\r\n\u0001\u0002\u0003\r\n"
				+ "--" + boundary + "--\r\n", body);
		assertEquals(out.size(), entity.getContentLength());
	}

	@Test
	public void connectDeliversTheServersAnswerOrAFailure() throws Exception {
		String base = OpsStubServer.start();
		try {
			Yodo1SDKResponse answer = send(base + "/uc_ap/channel/device/login",
					"{\"data\":{\"device_id\":\"dev-1\",\"channel_code\":\"GooglePlay\",\"game_appkey\":\"k\",\"region_code\":\"r\"},\"sign\":\"s\"}");
			assertTrue(answer.isSuccess());
			assertFalse(new JSONObject(answer.getResponseString()).getJSONObject("data").getString("uid").isEmpty());

			// Progress is not published by default, so the loader's listener hears only the answer.
			final List<Object> heard = new ArrayList<Object>();
			new HttpManage().connect(new HttpRequestInfo(base + "/uc_ap/channel/device/login"), new HttpRequestListener() {
				public void onPreConnect() {
				}

				public void onUpdate(NetProcessInfo processInfo) {
					heard.add(processInfo);
				}

				public void onPostConnect(int httpResponseCode, byte[] data) {
					heard.add(httpResponseCode);
				}

				public void onFailed() {
					heard.add("failed");
				}

				public void onCanceled() {
					heard.add("canceled");
				}
			});
			idle(() -> heard.contains(200));
			assertEquals(Arrays.asList(200), heard);
		} finally {
			OpsStubServer.stop();
		}
		int closedPort;
		try (ServerSocket socket = new ServerSocket(0)) {
			closedPort = socket.getLocalPort();
		}
		Yodo1SDKResponse failure = send("http://127.0.0.1:" + closedPort + "/uc_ap/channel/device/login", "{}");
		assertFalse(failure.isSuccess());
		assertEquals(null, failure.getRawData());

		// A server that takes the connection and never answers fails once the request's timeout passes.
		try (ServerSocket stalled = new ServerSocket(0)) {
			Yodo1SDKResponse late = send(new HttpConnInfo("http://127.0.0.1:" + stalled.getLocalPort() + "/uc_ap/channel/device/login") {
				@Override
				public int getTimeout() {
					return 500;
				}
			}, "{}");
			assertNotNull("no answer from a stalled server", late);
			assertFalse(late.isSuccess());
		}
	}

	private static Yodo1SDKResponse send(String url, String body) throws InterruptedException {
		return send(new HttpConnInfo(url), body);
	}

	private static Yodo1SDKResponse send(HttpConnInfo info, String body) throws InterruptedException {
		final Yodo1SDKResponse[] result = new Yodo1SDKResponse[1];
		info.setMethod("POST");
		info.setPostStringEntity(true);
		info.setPostStringEntity(body);
		info.setListener(1, null, new Yodo1RequestListener() {
			@Override
			public void onYodo1RequestComplete(Yodo1SDKResponse response) {
				result[0] = response;
			}
		});
		Yodo1HttpManage.getInstance().connect(info);
		idle(() -> result[0] != null);
		return result[0];
	}

	/** Runs the main looper until done, at most about 200 rounds of 20 ms. */
	private static void idle(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			Thread.sleep(10);
		}
	}
}
