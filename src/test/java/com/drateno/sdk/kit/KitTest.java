/*
 * Checks three kit helpers against the app's resources and known values. RR must resolve names to
 * the same ids as the generated R class, MD5EncodeUtil must give lower-case hex digests, and
 * Yodo1SharedPreferences must round-trip a long.
 */
package com.drateno.sdk.kit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Resources;

import com.drateno.drateno_sdk_binding.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class KitTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void resourcesAreFoundByNameAndUnknownNamesGiveZeroOrThrow() {
		assertEquals(R.drawable.push_icon, RR.drawable(context, "push_icon"));
		assertEquals(R.layout.drateno_games_layout_pay, RR.layout(context, "drateno_games_layout_pay"));
		assertEquals(R.id.cashier_gv_btns, RR.id(context, "cashier_gv_btns"));
		// A raw resource is only checked for a non-zero id.
		assertTrue(RR.raw(context, "drateno_games_config") > 0);
		assertEquals("Alipay", RR.stringTo(context, "drateno_string_cashier_paytype_name_alipay"));
		// An unknown drawable gives 0, but an unknown string throws Resources.NotFoundException.
		// The AssertionError raised inside the try is not caught, because the catch only takes
		// NotFoundException.
		assertEquals(0, RR.drawable(context, "no_such_drawable"));
		try {
			RR.stringTo(context, "no_such_string");
			throw new AssertionError("an unknown string must not resolve");
		} catch (Resources.NotFoundException expected) {
		}
	}

	@Test
	public void md5IsLowerCaseHexOfUtf8() {
		assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5EncodeUtil.MD5Encode("abc"));
		assertEquals("d41d8cd98f00b204e9800998ecf8427e", MD5EncodeUtil.MD5Encode(""));
		// The input is a single non-ASCII character, so this digest depends on the string being
		// hashed as UTF-8 bytes.
		assertEquals("aed1dfbc31703955e64806b799b67645", MD5EncodeUtil.MD5Encode("\u4e2d"));
	}

	@Test
	public void aStoredTimestampReadsBackWhole() {
		// The value is larger than the int range, so it reads back whole only if it is stored as a
		// long.
		Yodo1SharedPreferences.put(context, "last_pay_time", 1700000000123L);
		assertEquals(1700000000123L, Yodo1SharedPreferences.getLong(context, "last_pay_time"));
	}
}
