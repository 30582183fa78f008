/*
 * Stand-in for the Firebase Realtime Database reference: reads the JSON under it on a worker
 * thread and hands it to the listener on the main thread, unless the listener was removed.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Reads the reference's JSON once over HTTP for each listener and never reports later changes,
 * unlike Firebase, which calls onDataChange again whenever the data changes.
 */
public class DatabaseReference {
	private final String url;
	private final java.util.Set<ValueEventListener> listeners = new java.util.HashSet<ValueEventListener>();

	DatabaseReference(String url) {
		this.url = url;
	}

	public ValueEventListener addValueEventListener(final ValueEventListener listener) {
		final Handler main = new Handler(Looper.getMainLooper());
		listeners.add(listener);
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
					final DataSnapshot snapshot;
					try (Reader reader = new InputStreamReader(connection.getInputStream(), "UTF-8")) {
						snapshot = new DataSnapshot(JsonParser.parseReader(reader));
					}
					main.post(new Runnable() {
						@Override
						public void run() {
							if (listeners.contains(listener))
								listener.onDataChange(snapshot);
						}
					});
				} catch (final Exception e) {
					main.post(new Runnable() {
						@Override
						public void run() {
							if (listeners.contains(listener))
								listener.onCancelled(new DatabaseError(e));
						}
					});
				}
			}
		}).start();
		return listener;
	}

	public void removeEventListener(ValueEventListener listener) {
		listeners.remove(listener);
	}
}
