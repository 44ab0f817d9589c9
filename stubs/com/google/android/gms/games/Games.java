/* Stand-in for Google Play Games (not the real library): the achievements, leaderboards and saved games of the
 * local player, kept in memory for the life of the process. */
package com.google.android.gms.games;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.google.android.gms.games.snapshot.Snapshots;

public final class Games {
	public static final String API = "games";
	public static final Achievements Achievements = new Achievements();
	public static final Leaderboards Leaderboards = new Leaderboards();
	public static final Snapshots Snapshots = new Snapshots();

	/** Signs the player out, which ends the client's connection. */
	public static void signOut(GoogleApiClient client) {
		client.disconnect();
	}
}
