/*
 * Replacement for Firebase Realtime Database (not served here): reads the JSON at
 * <firebase_database_url>/<path>.json over HTTP; the URL is the string resource
 * firebase_database_url, which points at the server replacement on this machine.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONTokener;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public final class DatabaseReference {
    private final String url;

    DatabaseReference(String url) {
        this.url = url;
    }

    /** Reads the node once on a background thread and answers on the main looper. */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url + ".json").openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                try (InputStream in = connection.getInputStream()) {
                    in.transferTo(body);
                } finally {
                    connection.disconnect();
                }
                Object value = new JSONTokener(body.toString(StandardCharsets.UTF_8.name())).nextValue();
                main.post(() -> listener.onDataChange(new DataSnapshot(value)));
            } catch (Exception e) {
                main.post(() -> listener.onCancelled(new DatabaseError()));
            }
        }).start();
    }
}
