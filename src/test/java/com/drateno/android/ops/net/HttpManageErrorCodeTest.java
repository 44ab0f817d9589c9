/*
 * Feeds seven response bodies straight to MyRequestListener.onPostConnect with HTTP 200 and
 * records which ones the manager reports as success. A zero, absent or non-numeric error_code
 * passes. A non-zero numeric or numeric-string code fails, and so do non-JSON text and a null
 * body. The raw text is passed through unchanged every time.
 */
package com.drateno.android.ops.net;

import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpManageErrorCodeTest {

	@Test
	public void onlyABodyWithoutANonZeroErrorCodeIsASuccess() {
		String[] bodies = { "{\"error_code\":0,\"data\":{}}", "{\"status\":1}", "{\"error_code\":\"x\"}",
				"{\"error_code\":103,\"error_msg\":\"wrong password\"}", "{\"error_code\":\"7\"}", "<html>", null };
		List<Boolean> success = new ArrayList<>();
		for (String body : bodies) {
			HttpConnInfo info = new HttpConnInfo("http://127.0.0.1/");
			final Yodo1SDKResponse[] answer = new Yodo1SDKResponse[1];
			info.setListener(1, null, response -> answer[0] = response);
			byte[] data = body == null ? null : body.getBytes(StandardCharsets.UTF_8);
			// onPostConnect is called directly on the inner listener, so no connection is made.
			Yodo1HttpManage.getInstance().new MyRequestListener(info).onPostConnect(200, data);
			success.add(answer[0].isSuccess());
			assertEquals(body, answer[0].getResponseString());
		}
		assertEquals(List.of(true, true, true, false, false, false, false), success);
	}
}
