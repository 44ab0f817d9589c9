/* Stand-in for Google Play Games' Snapshot (not the real library): an opened saved game. */
package com.google.android.gms.games.snapshot;

public class Snapshot {
	final String name;
	private final SnapshotContents contents;

	Snapshot(String name, byte[] data) {
		this.name = name;
		contents = new SnapshotContents(data);
	}

	public SnapshotContents getSnapshotContents() {
		return contents;
	}
}
