/* Stand-in for Google Play services' Drive API (not the real library): only the names a client adds; saves live in Games.Snapshots. */
package com.google.android.gms.drive;

public final class Drive {
	public static final String API = "drive";
	public static final String SCOPE_APPFOLDER = "drive.appfolder";
}
