/* Stand-in for Google+ PersonBuffer in Google Play services (not the real library): the people a load answered. */
package com.google.android.gms.plus.model.people;

import java.util.List;

public class PersonBuffer {
	private final List<Person> people;

	public PersonBuffer(List<Person> people) {
		this.people = people;
	}

	public int getCount() {
		return people.size();
	}

	public Person get(int position) {
		return people.get(position);
	}

	/** Lets go of the people; the buffer is empty afterwards. */
	public void release() {
		people.clear();
	}
}
