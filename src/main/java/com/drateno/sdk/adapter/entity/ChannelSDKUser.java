/*
 * Holds a player's profile in eight fields: the local uid, third-party token and uid, nickname,
 * level, age, game server id and gender. Only setters exist, so values are filled in one by one.
 * Int fields stay 0 and string fields stay null until they are set.
 */
package com.drateno.sdk.adapter.entity;

/**
 * The player as handed to a channel SDK.
 */
public class ChannelSDKUser {

	private String uid;
	private String thirdpartyToken;
	private String thirdpartyUid;
	private String nickName;
	private int level;
	private int age;
	private String gameServerId;
	private int gender;

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setThirdpartyToken(String thirdpartyToken) {
		this.thirdpartyToken = thirdpartyToken;
	}

	public void setThirdpartyUid(String thirdpartyUid) {
		this.thirdpartyUid = thirdpartyUid;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public void setGameServerId(String gameServerId) {
		this.gameServerId = gameServerId;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}
}
