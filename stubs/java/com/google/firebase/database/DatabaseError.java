/*
 * Stand-in for the Firebase Realtime Database error: why a read failed.
 */
package com.google.firebase.database;

public class DatabaseError {
	private final Exception cause;

	DatabaseError(Exception cause) {
		this.cause = cause;
	}

	public Exception toException() {
		return cause;
	}

	@Override
	public String toString() {
		return "DatabaseError: " + cause;
	}
}
