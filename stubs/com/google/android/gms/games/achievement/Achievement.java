/* Stand-in for Google Play Games' Achievement (not the real library): one achievement of the local player as loaded. */
package com.google.android.gms.games.achievement;

public class Achievement {
	static final int TYPE_STANDARD = 0;
	public static final int TYPE_INCREMENTAL = 1;

	final String id;
	int type = TYPE_STANDARD;
	int currentSteps;
	boolean unlocked;

	Achievement(String id) {
		this.id = id;
	}

	public String getAchievementId() {
		return id;
	}

	public int getType() {
		return type;
	}

	public int getCurrentSteps() {
		return currentSteps;
	}
}
