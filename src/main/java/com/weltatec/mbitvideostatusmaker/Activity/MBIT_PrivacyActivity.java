/*
 * Screen that only inflates activity_privacy, which holds the privacy policy; it has no logic of
 * its own.
 */
package com.weltatec.mbitvideostatusmaker.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import mbit.particlevideomaker.lyricsvideomaker.effectvideostatusmaker.R;

/**
 * Shows the privacy policy.
 */
public class MBIT_PrivacyActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
    }
}
