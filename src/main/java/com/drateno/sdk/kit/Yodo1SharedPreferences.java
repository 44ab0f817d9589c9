/*
 * Static helpers that read and write single typed values in one private SharedPreferences file.
 * Each put opens the file, writes one key and commits at once, so several puts mean several
 * separate writes; each getter returns a fixed default when the key is absent.
 */
package com.drateno.sdk.kit;

import android.content.Context;
import android.content.SharedPreferences;

public class Yodo1SharedPreferences {

	/**
	 * Shared by every method here, so all keys live in one namespace and writing the same key with
	 * another type replaces the old value.
	 */
	private static final String FILE_NAME = "sp_yodo1games";

	/**
	 * 保存"string"数据到xml文件
	 */
	public static void put(Context context, String key, String value) {
		SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit(); // 获取编辑器
		editor.putString(key, value); // 存入数据
		// commit writes synchronously on the calling thread, and its boolean result is not passed
		// back to the caller.
		editor.commit(); // 提交
	}

	/**
	 * 保存"int"数据到xml文件
	 */
	public static void put(Context context, String key, int value) {
		SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit(); // 获取编辑器
		editor.putInt(key, value); // 存入数据
		editor.commit(); // 提交
	}

	/**
	 * 保存"float"数据到xml文件
	 */
	public static void put(Context context, String key, float value) {
		SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit(); // 获取编辑器
		editor.putFloat(key, value); // 存入数据
		editor.commit(); // 提交
	}

	/**
	 * 保存"boolean"数据到xml文件
	 */
	public static void put(Context context, String key, boolean value) {
		SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit(); // 获取编辑器
		editor.putBoolean(key, value); // 存入数据
		editor.commit(); // 提交
	}

	/**
	 * 保存"long"数据到xml文件
	 */
	public static void put(Context context, String key, long value) {
		SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit(); // 获取编辑器
		editor.putLong(key, value); // 存入数据
		editor.commit(); // 提交
	}

	/**
	 * 获取xml文件中string数据
	 */
	public static String getString(Context context, String key) {
		SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		// A missing key yields null; reading a key stored with a different type throws
		// ClassCastException, as the platform does for all these getters.
		return sp.getString(key, null);
	}

	/**
	 * 获取xml文件中long数据
	 */
	public static long getLong(Context context, String key) {
		SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		// A missing key yields 0, so a stored 0 and an absent key look the same.
		return sp.getLong(key, 0);
	}

	/**
	 * 获取xml文件中int数据
	 */
	public static int getInt(Context context, String key) {
		SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		return sp.getInt(key, 0);
	}

	/**
	 * 获取xml文件中boolean数据
	 */
	public static boolean getBoolean(Context context, String key) {
		SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		// A missing key yields false.
		return sp.getBoolean(key, false);
	}

	/**
	 * 获取xml文件中float数据
	 */
	public static float getFloat(Context context, String key) {
		SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		// A missing key yields 0f.
		return sp.getFloat(key, 0);
	}
}
