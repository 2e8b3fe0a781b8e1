/*
 * Replacement for Firebase Realtime Database (not served here): reads the JSON at
 * <firebase_database_url>/<path>.json over HTTP; the URL is the string resource
 * firebase_database_url, which points at the server replacement on this machine.
 */
package com.google.firebase.database;

public final class DatabaseError {
    DatabaseError() {
    }
}
