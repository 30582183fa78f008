/*
 * Stand-in for the Firebase Realtime Database snapshot: a JSON value whose children are the
 * members of a JSON object, mapped to classes with Gson.
 */
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
	private final JsonElement value;

	DataSnapshot(JsonElement value) {
		this.value = value;
	}

	public Iterable<DataSnapshot> getChildren() {
		List<DataSnapshot> children = new ArrayList<DataSnapshot>();
		if (value.isJsonObject()) {
			for (Map.Entry<String, JsonElement> child : value.getAsJsonObject().entrySet()) {
				children.add(new DataSnapshot(child.getValue()));
			}
		}
		return children;
	}

	public <T> T getValue(Class<T> type) {
		return new Gson().fromJson(value, type);
	}
}
