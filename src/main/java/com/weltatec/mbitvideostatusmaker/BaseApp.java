package com.weltatec.mbitvideostatusmaker;

import android.app.Application;

import com.google.firebase.FirebaseApp;

/**
 * The application: keeps its instance for getInstance() and starts Firebase, whose database holds
 * the remote settings that the start screen reads.
 */
public class BaseApp extends Application {

    public static BaseApp instance;

    public static BaseApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        FirebaseApp.initializeApp(this);
    }
}
