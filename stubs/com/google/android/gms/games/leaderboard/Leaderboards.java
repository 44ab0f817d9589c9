/* Stand-in for Google Play Games' Leaderboards API (not the real library): keeps the player's best (highest) score
 * per leaderboard in memory; the leaderboards screen is an Intent carrying them. */
package com.google.android.gms.games.leaderboard;

import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.LinkedHashMap;
import java.util.Map;

public class Leaderboards {
	public static final String ACTION_SHOW_LEADERBOARDS = "com.google.android.gms.games.SHOW_LEADERBOARDS";

	private final Map<String, Long> best = new LinkedHashMap<>();

	public synchronized void submitScore(GoogleApiClient client, String leaderboardId, long score) {
		if (client.isConnected())
			best.merge(leaderboardId, score, Math::max);
	}

	/** Extra "scores" maps each leaderboard id to the best score sent. */
	public synchronized Intent getAllLeaderboardsIntent(GoogleApiClient client) {
		Bundle scores = new Bundle();
		for (Map.Entry<String, Long> e : best.entrySet())
			scores.putLong(e.getKey(), e.getValue());
		return new Intent(ACTION_SHOW_LEADERBOARDS).putExtra("scores", scores);
	}
}
