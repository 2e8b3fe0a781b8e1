/*
 * Replacement for Firebase Realtime Database (not served here): reads the JSON at
 * <firebase_database_url>/<path>.json over HTTP; the URL is the string resource
 * firebase_database_url, which points at the server replacement on this machine.
 */
package com.google.firebase.database;

import android.content.Context;

import com.google.firebase.FirebaseApp;

public final class FirebaseDatabase {
    private final String url;

    private FirebaseDatabase(String url) {
        this.url = url;
    }

    public static FirebaseDatabase getInstance() {
        Context context = FirebaseApp.getInstance().getApplicationContext();
        int id = context.getResources().getIdentifier("firebase_database_url", "string", context.getPackageName());
        return new FirebaseDatabase(context.getString(id));
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(url + "/" + path);
    }
}
