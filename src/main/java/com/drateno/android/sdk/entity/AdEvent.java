/*
 * Lists the ad callback events, each pairing an integer code with a readable label that toString
 * returns instead of the constant name.
 */
package com.drateno.android.sdk.entity;

public enum AdEvent {

	// 广告关闭
	CLOSE(0, "关闭"),
	// 播放完成
	FINISH(1, "播放完成"),
	// 广告点击
	CLICK(2, "用户点击广告"),
	// 加载完毕
	LOADED(3, "加载完毕"),
	// 广告播放
	DISPLAY(4, "广告已成功展示"),
	// 异常
	ERROR(-1, "广告回调出现异常!");

	private int value;

	private String name;

	private AdEvent(int value, String name) {
		this.value = value;
		this.name = name;
	}

	public int value() {
		return value;
	}

	public String getName() {
		return name;
	}

	@Override
	public String toString() {
		return name;
	}
}
