/* Stand-in for Google Play Games' Achievements API (not the real library): unlock and increment are kept in memory
 * for the signed-in player; load answers from them, and the achievements screen is an Intent carrying them. */
package com.google.android.gms.games.achievement;

import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Achievements {
	public static final String ACTION_SHOW_ACHIEVEMENTS = "com.google.android.gms.games.SHOW_ACHIEVEMENTS";

	private final Map<String, Achievement> achievements = new LinkedHashMap<>();

	public static class LoadAchievementsResult {
		private final List<Achievement> achievements;

		LoadAchievementsResult(List<Achievement> achievements) {
			this.achievements = achievements;
		}

		public List<Achievement> getAchievements() {
			return achievements;
		}

		/** Lets go of the loaded achievements; the list is empty afterwards. */
		public void release() {
			achievements.clear();
		}
	}

	private Achievement get(String id) {
		Achievement a = achievements.get(id);
		if (a == null) {
			a = new Achievement(id);
			achievements.put(id, a);
		}
		return a;
	}

	public synchronized void unlock(GoogleApiClient client, String id) {
		if (client.isConnected())
			get(id).unlocked = true;
	}

	public synchronized void increment(GoogleApiClient client, String id, int numSteps) {
		if (!client.isConnected())
			return;
		Achievement a = get(id);
		a.type = Achievement.TYPE_INCREMENTAL;
		a.currentSteps += numSteps;
	}

	public synchronized PendingResult<LoadAchievementsResult> load(GoogleApiClient client, boolean forceReload) {
		List<Achievement> copy = new ArrayList<>();
		for (Achievement a : achievements.values()) {
			Achievement c = new Achievement(a.id);
			c.type = a.type;
			c.currentSteps = a.currentSteps;
			c.unlocked = a.unlocked;
			copy.add(c);
		}
		return new PendingResult<>(new LoadAchievementsResult(copy));
	}

	/** Extras: "unlocked" lists the unlocked ids, "steps" maps each incremental id to its steps. */
	public synchronized Intent getAchievementsIntent(GoogleApiClient client) {
		ArrayList<String> unlocked = new ArrayList<>();
		Bundle steps = new Bundle();
		for (Achievement a : achievements.values()) {
			if (a.unlocked)
				unlocked.add(a.id);
			if (a.type == Achievement.TYPE_INCREMENTAL)
				steps.putInt(a.id, a.currentSteps);
		}
		return new Intent(ACTION_SHOW_ACHIEVEMENTS).putStringArrayListExtra("unlocked", unlocked).putExtra("steps", steps);
	}
}
