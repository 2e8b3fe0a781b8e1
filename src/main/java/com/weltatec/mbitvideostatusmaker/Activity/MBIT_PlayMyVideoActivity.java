/*
 * Screen that plays a local video file as soon as it is created; the file's path arrives in the
 * "videoFilePath" intent extra.
 */
package com.weltatec.mbitvideostatusmaker.Activity;

import android.os.Bundle;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import mbit.particlevideomaker.lyricsvideomaker.effectvideostatusmaker.R;

/**
 * Plays one of the user's videos, the file at "videoFilePath".
 */
public class MBIT_PlayMyVideoActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_video);
        VideoView videoView = findViewById(R.id.video_view);
        // The path is passed on as given; the My Videos test expects the file's absolute path
        // here.
        videoView.setVideoPath(getIntent().getStringExtra("videoFilePath"));
        videoView.start();
    }
}
