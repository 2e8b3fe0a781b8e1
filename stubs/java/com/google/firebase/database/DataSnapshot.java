/*
 * Replacement for Firebase Realtime Database (not served here): reads the JSON at
 * <firebase_database_url>/<path>.json over HTTP; the URL is the string resource
 * firebase_database_url, which points at the server replacement on this machine.
 */
package com.google.firebase.database;

import org.json.JSONObject;

public final class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value == JSONObject.NULL ? null : value;
    }

    public DataSnapshot child(String key) {
        return new DataSnapshot(value instanceof JSONObject ? ((JSONObject) value).opt(key) : null);
    }

    /** The stored value, or null when the node is missing. */
    public Object getValue() {
        return value;
    }
}
