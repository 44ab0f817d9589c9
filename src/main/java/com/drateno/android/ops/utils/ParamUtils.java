/*
 * Converts parameters to query strings: one unencoded, for logs, and one URL-encoded, for form
 * bodies.
 */
package com.drateno.android.ops.utils;

import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;

public class ParamUtils {

	/**
	 * "k1=v1&k2=v2" unencoded, for the log.
	 */
	public static String map2QueryString(HashMap<String, Object> params) {
		// The order follows HashMap iteration and is unspecified. A null value is written as
		// "null", and an empty map gives "".
		StringBuilder b = new StringBuilder();
		for (String key : params.keySet()) {
			if (b.length() > 0) {
				b.append('&');
			}
			b.append(key).append('=').append(params.get(key));
		}
		return b.toString();
	}

	/**
	 * application/x-www-form-urlencoded body, UTF-8.
	 */
	public static String list2QueryString(List<NameValuePair> values) {
		// Spaces and reserved characters are escaped, so a=1 and b="x y" become "a=1&b=x+y".
		return URLEncodedUtils.format(values, "UTF-8");
	}
}
