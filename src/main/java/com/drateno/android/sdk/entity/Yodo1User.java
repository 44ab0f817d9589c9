/*
 * Describes a player for the SDK: a required player id plus optional profile details, with gender
 * as an enum carrying an integer code.
 */
package com.drateno.android.sdk.entity;

public class Yodo1User {

	/** 性别 */
	public enum Gender {
		/** 未知 */
		UNKNOWN(0),
		/** 男 */
		MALE(1),
		/** 女 */
		FEMALE(2);

		private int value;

		private Gender(int value) {
			this.value = value;
		}

		/**
		 * Returns the integer code: 0 for unknown, 1 for male, 2 for female.
		 */
		public int value() {
			return value;
		}
	}

	/** cp 内部玩家唯一id */
	private String playerId;

	/** 游戏昵称 */
	private String nickName = "GUEST";

	/** 游戏等级 */
	private int level = 0;

	/** 年龄 */
	private int age = 0;

	/** 性别 */
	private Gender gender = Gender.UNKNOWN;

	/** cp 区服ID */
	private String gameServerId = "01";

	/**
	 * Only the id is set. The other fields keep their defaults: nickname "GUEST", level 0, age 0,
	 * gender UNKNOWN and server "01".
	 */
	public Yodo1User(String playerId) {
		this.playerId = playerId;
	}

	/**
	 * Overwrites every default, so passing null for nickName, gender or gameServerId stores null
	 * rather than the default.
	 */
	public Yodo1User(String playerId, String nickName, int level, int age,
			Gender gender, String gameServerId) {
		this.playerId = playerId;
		this.nickName = nickName;
		this.level = level;
		this.age = age;
		this.gender = gender;
		this.gameServerId = gameServerId;
	}

	public int getAge() {
		return age;
	}

	public String getGameServerId() {
		return gameServerId;
	}

	public Gender getGender() {
		return gender;
	}

	public int getLevel() {
		return level;
	}

	public String getNickName() {
		return nickName;
	}

	public String getPlayerId() {
		return playerId;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public void setGameServerId(String gameServerId) {
		this.gameServerId = gameServerId;
	}

	public void setGender(Gender gender) {
		this.gender = gender;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setPlayerId(String playerId) {
		this.playerId = playerId;
	}

}
