/* Stand-in for Google Play services' ResultCallback (not the real library): receives a PendingResult on the main looper. */
package com.google.android.gms.common.api;

public interface ResultCallback<R> {
	void onResult(R result);
}
