/* Stand-in for Google Play Games' Snapshots API (not the real library): saved games of the signed-in player kept
 * in memory by name; open reads what commitAndClose last stored. */
package com.google.android.gms.games.snapshot;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.HashMap;
import java.util.Map;

public class Snapshots {
	private static final int STATUS_SNAPSHOT_NOT_FOUND = 4000;

	private final Map<String, byte[]> saved = new HashMap<>();

	public static class OpenSnapshotResult {
		private final Status status;
		private final Snapshot snapshot;

		OpenSnapshotResult(int statusCode, Snapshot snapshot) {
			status = new Status(statusCode);
			this.snapshot = snapshot;
		}

		public Status getStatus() {
			return status;
		}

		public Snapshot getSnapshot() {
			return snapshot;
		}

		/** The store holds one copy per name, so no open ever conflicts. */
		public String getConflictId() {
			return null;
		}
	}

	public synchronized PendingResult<OpenSnapshotResult> open(GoogleApiClient client, String name, boolean createIfNotFound) {
		if (!client.isConnected())
			return new PendingResult<>(new OpenSnapshotResult(ConnectionResult.SIGN_IN_REQUIRED, null));
		byte[] data = saved.get(name);
		if (data == null) {
			if (!createIfNotFound)
				return new PendingResult<>(new OpenSnapshotResult(STATUS_SNAPSHOT_NOT_FOUND, null));
			data = new byte[0];
			saved.put(name, data);
		}
		return new PendingResult<>(new OpenSnapshotResult(0, new Snapshot(name, data)));
	}

	public synchronized void commitAndClose(GoogleApiClient client, Snapshot snapshot, SnapshotMetadataChange change) {
		byte[] data = snapshot.getSnapshotContents().close();
		if (client.isConnected())
			saved.put(snapshot.name, data);
	}

	/** Closes the snapshot without storing what was written to it. */
	public void discardAndClose(GoogleApiClient client, Snapshot snapshot) {
		snapshot.getSnapshotContents().close();
	}

	/** Keeps the given snapshot as the saved game and opens it again. */
	public synchronized PendingResult<OpenSnapshotResult> resolveConflict(GoogleApiClient client, String conflictId, Snapshot snapshot) {
		commitAndClose(client, snapshot, null);
		return open(client, snapshot.name, false);
	}
}
