/* Stand-in for Google+ People in Google Play services (not the real library): load("me") answers the local player
 * the client signed in. */
package com.google.android.gms.plus;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.plus.model.people.Person;
import com.google.android.gms.plus.model.people.PersonBuffer;

import java.util.ArrayList;
import java.util.List;

public class People {

	public static class LoadPeopleResult {
		private final Status status;
		private final PersonBuffer buffer;

		LoadPeopleResult(int statusCode, List<Person> people) {
			status = new Status(statusCode);
			buffer = new PersonBuffer(people);
		}

		public Status getStatus() {
			return status;
		}

		public PersonBuffer getPersonBuffer() {
			return buffer;
		}
	}

	public PendingResult<LoadPeopleResult> load(GoogleApiClient client, String... personIds) {
		List<Person> people = new ArrayList<>();
		if (!client.isConnected())
			return new PendingResult<>(new LoadPeopleResult(ConnectionResult.SIGN_IN_REQUIRED, people));
		// Only "me" and the local player id give a person, unlike the real API, which looks up any
		// id; other ids are left out, so the buffer can hold fewer people than were asked for.
		for (String id : personIds) {
			if ("me".equals(id) || GoogleApiClient.LOCAL_PLAYER_ID.equals(id))
				people.add(new Person(GoogleApiClient.LOCAL_PLAYER_ID));
		}
		return new PendingResult<>(new LoadPeopleResult(0, people));
	}
}
