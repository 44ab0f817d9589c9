/*
 * Holds a player's login state, tokens and uids, and game profile data (nickname, source channel,
 * gender, age, level, player and server ids) as plain fields with getters and setters. No setter
 * validates its input, and nothing ties the fields to one another, so callers must keep them
 * consistent. Until set, the booleans read false, the ints 0 and the strings null.
 */
package com.drateno.android.sdk.helper;

public class SdkUser {

	public int getAge() {
		return age;
	}

	public String getFrom() {
		return from;
	}

	public String getGameServerId() {
		return gameServerId;
	}

	/**
	 * Returns 0 if setGender was never called, a value matching neither gender constant.
	 */
	public int getGender() {
		return gender;
	}

	public int getLevel() {
		return level;
	}

	public String getNickName() {
		return nickName;
	}

	public String getOpsToken() {
		return opsToken;
	}

	public String getOpsUid() {
		return opsUid;
	}

	public String getPlayerId() {
		return playerId;
	}

	public String getThirdpartyToken() {
		return thirdpartyToken;
	}

	public String getThirdpartyUid() {
		return thirdpartyUid;
	}

	/**
	 * Reads false until setIsLogin(true) is called, because nothing else in this class changes it.
	 */
	public boolean isLogin() {
		return isLogin;
	}

	public boolean isNewUser() {
		return isNewUser;
	}

	/**
	 * 设置用户年龄，比如21，16等
	 */
	public void setAge(int age) {
		this.age = age;
	}

	/**
	 * 设置用户来源渠道
	 */
	public void setFrom(String from) {
		this.from = from;
	}

	public void setGameServerId(String gameServerId) {
		this.gameServerId = gameServerId;
	}

	/**
	 * 设置用户性别，1为男，2为女
	 */
	public void setGender(int gender) {
		// Any int is accepted; only 1 and 2 have named constants, CONST_GENDER_MALE and
		// CONST_GENDER_FEMALE.
		this.gender = gender;
	}

	public void setIsLogin(boolean isLogin) {
		this.isLogin = isLogin;
	}

	public void setIsNewUser(boolean isNewUser) {
		this.isNewUser = isNewUser;
	}

	/**
	 * 设置用户等级，例如：用户在游戏角色的等级
	 */
	public void setLevel(int level) {
		this.level = level;
	}

	/**
	 * 设置用户的昵称
	 */
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setOpsToken(String opsToken) {
		this.opsToken = opsToken;
	}

	public void setOpsUid(String opsUid) {
		this.opsUid = opsUid;
	}

	/**
	 * 设置游戏服务器playerId，表示在游戏内这个用户的标识
	 */
	public void setPlayerId(String playerId) {
		this.playerId = playerId;
	}

	public void setThirdpartyToken(String thirdpartyToken) {
		this.thirdpartyToken = thirdpartyToken;
	}

	public void setThirdpartyUid(String thirdpartyUid) {
		this.thirdpartyUid = thirdpartyUid;
	}

	/**
	 * These are the gender values described on setGender.
	 */
	public static final int CONST_GENDER_MALE = 1;
	public static final int CONST_GENDER_FEMALE = 2;

	private boolean isLogin;
	private String opsToken;
	private String opsUid;
	private String thirdpartyToken;
	private String thirdpartyUid;
	private String nickName;

	private String from;

	private int gender;
	private int age;
	private String playerId;

	private boolean isNewUser;

	private String gameServerId;
	private int level;
}
