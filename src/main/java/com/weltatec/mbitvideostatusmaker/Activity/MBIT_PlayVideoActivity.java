/*
 * Screen that plays a remote template: it rebuilds the VideoObject from the Gson JSON in
 * "video_object", shows its title and streams its videoUrl in the VideoView.
 */
package com.weltatec.mbitvideostatusmaker.Activity;

import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.videomaker.app.model.VideoObject;

import mbit.particlevideomaker.lyricsvideomaker.effectvideostatusmaker.R;

/**
 * Plays a template: "video_object" holds it as Gson JSON.
 */
public class MBIT_PlayVideoActivity extends AppCompatActivity {

    /**
     * Tests read this field to check which template was opened.
     */
    public VideoObject video;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_video);
        // Gson leaves fields that are absent from the JSON at their defaults, so a missing title
        // or videoUrl arrives as null.
        video = new Gson().fromJson(getIntent().getStringExtra("video_object"), VideoObject.class);

        ((TextView) findViewById(R.id.text_title)).setText(video.title);
        VideoView videoView = findViewById(R.id.video_view);
        videoView.setVideoURI(Uri.parse(video.videoUrl));
        videoView.start();
    }
}
