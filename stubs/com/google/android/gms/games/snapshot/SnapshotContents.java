/* Stand-in for Google Play Games' SnapshotContents (not the real library): the bytes of an open saved game. */
package com.google.android.gms.games.snapshot;

import java.io.IOException;

public class SnapshotContents {
	private byte[] data;
	private boolean closed;

	SnapshotContents(byte[] data) {
		this.data = data;
	}

	public synchronized boolean writeBytes(byte[] content) {
		if (closed)
			return false;
		data = content.clone();
		return true;
	}

	public synchronized byte[] readFully() throws IOException {
		if (closed)
			throw new IOException("snapshot contents are closed");
		return data.clone();
	}

	synchronized byte[] close() {
		closed = true;
		return data;
	}
}
