/*
 * Discovers ad adapters by reflection and keeps one map per ad type, keyed by each adapter's own
 * code. initAdvertAdapters reads a comma-separated code list from the config and builds a class
 * name for each type and code. It instantiates only classes that exist and extend that type's base
 * class, and getAdapters then hands out the filled map. The singleton and its maps are shared by
 * every caller, so initAdvertAdapters must run before the maps hold anything.
 */
package com.drateno.android.sdk.factory;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.drateno.advert.AdapterAdvertBase;
import com.drateno.advert.banner.AdBannerAdapterBase;
import com.drateno.advert.interstitial.AdInterstitialAdapterBase;
import com.drateno.advert.video.AdVideoAdapterBase;
import com.drateno.android.sdk.constants.Yodo1Constants;
import com.drateno.android.sdk.open.Yodo1GameUtils;
import com.drateno.sdk.kit.YLog;

import java.util.HashMap;
import java.util.Map;

public class Yodo1AdvertAdapterFactory {

	private static final String CLASS_NAME_PREFIX_INTERSTITIAL = "com.drateno.advert.interstitial.channel.AdvertAdapter";
	private static final String CLASS_NAME_PREFIX_VIDEO = "com.drateno.advert.video.channel.AdvertAdapter";
	private static final String CLASS_NAME_PREFIX_BANNER = "com.drateno.advert.banner.channel.AdvertAdapter";

	private static Yodo1AdvertAdapterFactory instance;

	private Map<String, AdapterAdvertBase> _InterstitialAdapters;
	private Map<String, AdapterAdvertBase> _VideoAdapters;
	private Map<String, AdapterAdvertBase> _BannerAdapters;

	private Yodo1AdvertAdapterFactory() {
		_InterstitialAdapters = new HashMap<String, AdapterAdvertBase>();
		_VideoAdapters = new HashMap<String, AdapterAdvertBase>();
		_BannerAdapters = new HashMap<String, AdapterAdvertBase>();
	}

	public static Yodo1AdvertAdapterFactory getInstance() {
		if (instance == null) {
			instance = new Yodo1AdvertAdapterFactory();
		}
		return instance;
	}

	/** 实例化广告适配器 */
	private void initAdvertAdapter(Context context, AdvertTypeBean bean) {
		// A missing or empty config value leaves every map empty.
		String code = Yodo1GameUtils.getConfigParameter(Yodo1Constants.CONFIG_KEY_ADVERT_CODE);
		if (TextUtils.isEmpty(code)) {
			return;
		}

		// For example "A,B" gives ["A", "B"], and a trailing comma adds nothing because split
		// drops trailing empty strings.
		String[] codes = code.split(",");

		for (int i = 0; i < codes.length; i++) {
			// Each code is appended to the type's class prefix. For example, code "X" for video
			// gives "com.drateno.advert.video.channel.AdvertAdapterX". Spaces around commas become
			// part of the class name.
			String path = bean.classNamePrefix + codes[i];
			Class<?> clz = null;
			try {
				clz = Class.forName(path);
				if (clz != null) {
					// asSubclass throws ClassCastException when the class does not extend the
					// type's base class, so the catch drops it.
					clz = clz.asSubclass(bean.clz);
					AdapterAdvertBase adapter = (AdapterAdvertBase) clz
							.newInstance();
					// Keyed by the adapter's getAdvertCode rather than the config code, so a later
					// adapter reporting the same code replaces the earlier one.
					bean.adapters.put(adapter.getAdvertCode(), adapter);
					YLog.d("AdvertAdapterFactory --- 实例化广告" + path + ", 地址 = "
							+ adapter);
				}
			} catch (Exception e) {
				// 未集成的适配器直接跳过
			}
		}

	}

	/**
	 * Returns the factory's own map, not a copy, so callers see later additions. A null type falls
	 * through every branch and returns null.
	 */
	public Map<String, AdapterAdvertBase> getAdapters(AdvertType type) {
		if (type == AdvertType.Interstitial) {
			return _InterstitialAdapters;
		} else if (type == AdvertType.Video) {
			return _VideoAdapters;
		} else if (type == AdvertType.Banner) {
			return _BannerAdapters;
		}
		Log.i("Advert", "插屏广告：" + _InterstitialAdapters.toString());
		return null;
	}

	/** 初始化广告 */
	public void initAdvertAdapters(Context context) {

		// Each bean pairs a type with its class prefix, the base class its adapters must extend
		// and the map they are stored in.
		AdvertTypeBean[] params = new AdvertTypeBean[] {
				// 插屏广告类型
				new AdvertTypeBean(AdvertType.Interstitial,
						CLASS_NAME_PREFIX_INTERSTITIAL,
						AdInterstitialAdapterBase.class, _InterstitialAdapters),
				// 视频广告类型
				new AdvertTypeBean(AdvertType.Video, CLASS_NAME_PREFIX_VIDEO,
						AdVideoAdapterBase.class, _VideoAdapters),
				// 横幅广告类型
				new AdvertTypeBean(AdvertType.Banner, CLASS_NAME_PREFIX_BANNER,
						AdBannerAdapterBase.class, _BannerAdapters) };

		for (int i = 0; i < params.length; i++) {
			// 实例化广告
			initAdvertAdapter(context, params[i]);
		}
	}

	/** 广告类型 */
	public enum AdvertType {
		Interstitial/* 插屏 */,
		Video/* 视频 */,
		Banner/* 横幅 */;
	}

	private class AdvertTypeBean {

		public AdvertType advertType;
		public String classNamePrefix;
		public Class<?> clz;
		public Map<String, AdapterAdvertBase> adapters;

		public AdvertTypeBean(AdvertType advertType, String classNamePrefix,
				Class<?> clz, Map<String, AdapterAdvertBase> adapters) {
			super();
			this.advertType = advertType;
			this.classNamePrefix = classNamePrefix;
			this.clz = clz;
			this.adapters = adapters;
		}
	}

}
