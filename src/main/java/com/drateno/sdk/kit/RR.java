package com.drateno.sdk.kit;

import android.content.Context;

/**
 * Looks resources up by name in the app's own package, so code can reach them without R. An
 * unknown name gives 0.
 */
public class RR {

	private static int get(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public static int raw(Context context, String name) {
		return get(context, name, "raw");
	}

	public static int drawable(Context context, String name) {
		return get(context, name, "drawable");
	}

	public static int id(Context context, String name) {
		return get(context, name, "id");
	}

	public static int layout(Context context, String name) {
		return get(context, name, "layout");
	}

	/**
	 * The string's text; an unknown name throws Resources.NotFoundException.
	 */
	public static String stringTo(Context context, String name) {
		return context.getString(get(context, name, "string"));
	}
}
