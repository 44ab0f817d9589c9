/*
 * Exercises UnityYodo1Manager's alert and share calls from the Unity side. Each reply sent back
 * through HostActivity.listener is recorded as "gameObject|method|message" in `messages`.
 * startHost builds the activity, runs the main looper and clears the list, so startup messages
 * never count toward a test. The share tests read exactly one reply per call as JSON with status
 * and msg, and flip static ShareDialog switches inside try/finally to force cancel or an
 * unavailable app. The alert test checks the 1/0 replies for confirm, cancel and back.
 */
package com.drateno.sdk.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import com.drateno.drateno_sdk_binding.R;
import com.drateno.example.HostActivity;
import com.drateno.sdk.unity.listener.UnityYodo1MessageListener;
import com.facebook.share.widget.ShareDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Native graphics, as on a device: the legacy decoder makes a bitmap even for a missing file. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UnityManagerTest {

	private final List<String> messages = new ArrayList<>();

	private void startHost() {
		HostActivity.listener = new UnityYodo1MessageListener() {
			@Override
			public void unitySendMessage(String gameObject, String method, String message) {
				// The pipe-joined form is what share() splits apart again.
				messages.add(gameObject + "|" + method + "|" + message);
			}
		};
		Robolectric.buildActivity(HostActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
		// Cleared after the idle, so only replies caused by the test's own calls are asserted.
		messages.clear();
	}

	private AlertDialog alert(String title, String confirm, String cancel) {
		// The dialog is shown through the main looper, so the looper must be idled before
		// getLatestDialog returns it. Replies go to "Menu|OnAlert".
		UnityYodo1Manager.getInstance().showAlert(title, "Leave the game?", confirm, cancel, "Menu", "OnAlert");
		shadowOf(Looper.getMainLooper()).idle();
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	/** Shares through the Unity call and returns the one reply, as JSON. */
	private JSONObject share(String json) throws Exception {
		// Cleared first, so the size check covers only this call.
		messages.clear();
		UnityYodo1Manager.getInstance().share(json, "Social", "OnShare");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, messages.size());
		// A split limit of 3 keeps any pipe inside the JSON message in the third part.
		String[] reply = messages.get(0).split("\\|", 3);
		assertEquals("Social|OnShare", reply[0] + "|" + reply[1]);
		return new JSONObject(reply[2]);
	}

	private static String link(String url) {
		// Builds a type "1" (link) share with the given linkUrl and fixed title, description and
		// picture.
		return "{\"type\":\"1\",\"title\":\"Farm\",\"description\":\"Play with me\",\"linkUrl\":\"" + url
				+ "\",\"pictureUrl\":\"https://game.example/p.png\"}";
	}

	@Test
	public void showAlertRepliesOneOnConfirmAndZeroOnCancelOrBack() {
		startHost();
		alert("Quit?", "Yes", "No").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		alert("Quit?", "Yes", "No").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// With a null title the dialog shows an empty title, and with a null cancel label the
		// negative button is GONE.
		AlertDialog bare = alert(null, "Yes", null);
		assertEquals("", String.valueOf(shadowOf(bare).getTitle()));
		assertEquals(View.GONE, bare.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
		// Back dismisses the dialog as a cancel and replies 0.
		bare.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		// The replies arrive in call order: confirm 1, cancel 0, back 0.
		assertEquals("[Menu|OnAlert|1, Menu|OnAlert|0, Menu|OnAlert|0]", messages.toString());
	}

	@Test
	public void shareRepliesSuccessCancelAndErrorForLinksAndPhotos() throws Exception {
		startHost();
		JSONObject reply = share(link("https://game.example/invite"));
		assertEquals("success", reply.getString("status"));
		assertTrue(reply.getString("msg").startsWith("link_"));
		// An empty linkUrl is answered with status "error".
		assertEquals("error", share(link("")).getString("status"));
		// Reset in finally so a failing assertion cannot leave every later share cancelled. A
		// cancel replies with an empty msg.
		ShareDialog.userCancels = true;
		try {
			reply = share(link("https://game.example/invite"));
		} finally {
			ShareDialog.userCancels = false;
		}
		assertEquals("{\"status\":\"cancel\",\"msg\":\"\"}", reply.toString());

		File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "score.png");
		// A 4x3 green PNG written to the cache dir gives the photo share a real file to read.
		Bitmap bitmap = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.GREEN);
		try (FileOutputStream out = new FileOutputStream(photo)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		reply = share("{\"type\":\"2\",\"imageName\":\"" + photo.getPath() + "\"}");
		assertEquals("success", reply.getString("status"));
		assertTrue(reply.getString("msg").startsWith("photo_"));
		// The type is given as the number 2 instead of a string, and the path does not exist; the
		// reply is "error".
		assertEquals("error", share("{\"type\":2,\"imageName\":\"/no/such.png\"}").getString("status"));

		reply = share("{\"type\":\"1\",\"title\":");
		assertEquals("error", reply.getString("status"));
		// Malformed JSON also gets an "error" reply, with a non-empty msg.
		assertTrue(reply.getString("msg").length() > 0);
	}

	@Test
	public void shareThatCannotShowGivesTheFailedToastAndNoReply() {
		startHost();
		// When the app is reported as not installed, the share shows the SHARE_FACEBOOK_FAILED
		// toast and sends no reply at all.
		ShareDialog.appInstalled = false;
		try {
			UnityYodo1Manager.getInstance().share(link("https://game.example/invite"), "Social", "OnShare");
			shadowOf(Looper.getMainLooper()).idle();
		} finally {
			ShareDialog.appInstalled = true;
		}
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.SHARE_FACEBOOK_FAILED), ShadowToast.getTextOfLatestToast());
		assertTrue(messages.isEmpty());
	}

	@Test
	public void shareTypeSwitchAnswersAnUnknownTypeAndANonNumericTypeWithAnError() throws Exception {
		startHost();
		// An unknown type "9" gets an error with an empty msg, and a non-numeric type "photo" also
		// gets an error.
		assertEquals("{\"status\":\"error\",\"msg\":\"\"}", share("{\"type\":\"9\"}").toString());
		assertEquals("error", share("{\"type\":\"photo\",\"imageName\":\"a.png\"}").getString("status"));
	}
}
