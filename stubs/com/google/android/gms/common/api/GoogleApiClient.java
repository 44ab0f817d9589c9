/* Stand-in for Google Play services' GoogleApiClient (not the real library): connect() signs in one local
 * player and calls the registered connection callbacks through the main looper. */
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class GoogleApiClient {
	/** The one local player every connection signs in. */
	public static final String LOCAL_PLAYER_ID = String.valueOf(new Random().nextLong() >>> 1);
	/** Only test code sets this: any code but SUCCESS makes connect() fail with that ConnectionResult error. */
	public static int testConnectionError = ConnectionResult.SUCCESS;

	public interface ConnectionCallbacks {
		void onConnected(Bundle connectionHint);

		void onConnectionSuspended(int cause);
	}

	public interface OnConnectionFailedListener {
		void onConnectionFailed(ConnectionResult result);
	}

	private final List<ConnectionCallbacks> callbacks;
	private final List<OnConnectionFailedListener> failedListeners;
	private volatile boolean connected;
	private volatile boolean connecting;

	private GoogleApiClient(Builder builder) {
		callbacks = builder.callbacks;
		failedListeners = builder.failedListeners;
	}

	/**
	 * Unlike the real client, success or failure here depends only on testConnectionError, with no
	 * sign-in or Play services check.
	 */
	public void connect() {
		if (connected || connecting)
			return;
		connecting = true;
		new Handler(Looper.getMainLooper()).post(() -> {
			if (!connecting)
				return;
			connecting = false;
			int error = testConnectionError;
			if (error != ConnectionResult.SUCCESS) {
				for (OnConnectionFailedListener l : failedListeners)
					l.onConnectionFailed(new ConnectionResult(error, null));
				return;
			}
			connected = true;
			for (ConnectionCallbacks c : callbacks)
				c.onConnected(null);
		});
	}

	public void disconnect() {
		connected = false;
		connecting = false;
	}

	public boolean isConnected() {
		return connected;
	}

	public boolean isConnecting() {
		return connecting;
	}

	public static class Builder {
		private final List<ConnectionCallbacks> callbacks = new ArrayList<>();
		private final List<OnConnectionFailedListener> failedListeners = new ArrayList<>();

		public Builder(Context context) {
		}

		public Builder addConnectionCallbacks(ConnectionCallbacks listener) {
			callbacks.add(listener);
			return this;
		}

		public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
			failedListeners.add(listener);
			return this;
		}

		/**
		 * The API name is ignored here, unlike the real builder, whose added APIs decide what the
		 * client connects to.
		 */
		public Builder addApi(String api) {
			return this;
		}

		public Builder addScope(String scope) {
			return this;
		}

		public GoogleApiClient build() {
			return new GoogleApiClient(this);
		}
	}
}
