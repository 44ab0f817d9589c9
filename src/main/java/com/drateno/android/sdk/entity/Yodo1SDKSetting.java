/*
 * Carries the SDK start-up settings: game type, app key and region code. The class has no setters,
 * so these are set only in the constructor.
 */
package com.drateno.android.sdk.entity;

public class Yodo1SDKSetting {

	/** 用来区分SDK是单机游戏还是网络游戏 */
	public enum GameType {
		/** 单机游戏 */
		OFFLINE,
		/** 网络游戏 */
		ONLINE
	}

	/** SDK网络区域 */
	private String regionCode;

	/** 应用key */
	private String appkey;

	/** 设置游戏类型属性 */
	private GameType gameType;

	public Yodo1SDKSetting(GameType gameType, String appkey, String regionCode) {
		super();
		this.gameType = gameType;
		this.appkey = appkey;
		this.regionCode = regionCode;
	}

	public String getAppkey() {
		return appkey;
	}

	public GameType getGameType() {
		return gameType;
	}

	public String getRegionCode() {
		return regionCode;
	}

}
