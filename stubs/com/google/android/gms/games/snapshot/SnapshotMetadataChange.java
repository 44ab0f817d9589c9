/* Stand-in for Google Play Games' SnapshotMetadataChange (not the real library): a metadata change with nothing set. */
package com.google.android.gms.games.snapshot;

public class SnapshotMetadataChange {
	private SnapshotMetadataChange() {
	}

	public static class Builder {
		public SnapshotMetadataChange build() {
			return new SnapshotMetadataChange();
		}
	}
}
