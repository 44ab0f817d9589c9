/* Stand-in for Google+ in Google Play services (not the real library): the People API of the signed-in player. */
package com.google.android.gms.plus;

public final class Plus {
	public static final String API = "plus";
	public static final People PeopleApi = new People();
}
