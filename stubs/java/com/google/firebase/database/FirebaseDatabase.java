/*
 * Stand-in for the Firebase Realtime Database client (not served): a small working client that
 * reads a reference's JSON over HTTP from the database's REST address, the app's backend on this
 * machine unless useEmulator points it elsewhere.
 */
package com.google.firebase.database;

public class FirebaseDatabase {
	private static final FirebaseDatabase instance = new FirebaseDatabase();
	private String url = "http://localhost:8080/";

	public static FirebaseDatabase getInstance() {
		return instance;
	}

	public void useEmulator(String host, int port) {
		url = "http://" + host + ":" + port + "/";
	}

	public DatabaseReference getReference(String path) {
		return new DatabaseReference(url + path + ".json");
	}
}
