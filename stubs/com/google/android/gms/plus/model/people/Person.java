/* Stand-in for Google+ Person in Google Play services (not the real library): a loaded person, known by id. */
package com.google.android.gms.plus.model.people;

public class Person {
	private final String id;

	public Person(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}
}
