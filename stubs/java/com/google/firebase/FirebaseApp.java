/*
 * Replacement for Firebase Realtime Database (not served here): reads the JSON at
 * <firebase_database_url>/<path>.json over HTTP; the URL is the string resource
 * firebase_database_url, which points at the server replacement on this machine.
 */
package com.google.firebase;

import android.content.Context;

public final class FirebaseApp {
    private static FirebaseApp instance;

    private final Context context;

    private FirebaseApp(Context context) {
        this.context = context.getApplicationContext();
    }

    public static FirebaseApp initializeApp(Context context) {
        instance = new FirebaseApp(context);
        return instance;
    }

    public static FirebaseApp getInstance() {
        return instance;
    }

    public Context getApplicationContext() {
        return context;
    }
}
