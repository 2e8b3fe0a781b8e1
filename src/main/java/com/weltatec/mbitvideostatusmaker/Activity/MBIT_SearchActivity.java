/*
 * Search screen over the templates passed in the "videoList" extra. Each change to the text
 * refilters them into results, which a two-column VideoAdapter grid shows. The adapter holds
 * results by reference, so search clears and refills that same list and then notifies the adapter.
 * Tapping a result opens MBIT_PlayVideoActivity with the template as Gson JSON.
 */
package com.weltatec.mbitvideostatusmaker.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.gson.Gson;
import com.videomaker.app.adapter.VideoAdapter;
import com.videomaker.app.model.VideoObject;

import java.util.ArrayList;
import java.util.Locale;

import mbit.particlevideomaker.lyricsvideomaker.effectvideostatusmaker.R;

/**
 * Finds templates by title in the list that the home grid passes as "videoList" (with its null
 * slots); a result opens the player.
 */
public class MBIT_SearchActivity extends AppCompatActivity implements VideoAdapter.OnVideoClickListener {

    /**
     * All templates, empty slots included; the list stays empty when no list was passed.
     */
    public ArrayList<VideoObject> videos = new ArrayList<>();
    /**
     * The filtered subset, shared with the adapter, so this list is only cleared and refilled,
     * never replaced.
     */
    public ArrayList<VideoObject> results = new ArrayList<>();
    public VideoAdapter adapter;

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ArrayList<VideoObject> passed = (ArrayList<VideoObject>) getIntent().getSerializableExtra("videoList");
        if (passed != null) {
            videos = passed;
        }

        RecyclerView resultList = findViewById(R.id.rv_search);
        resultList.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        adapter = new VideoAdapter(results, this, this);
        resultList.setAdapter(adapter);
        // An empty query is contained in every title, so the grid starts with all non-null
        // templates in the order they were passed, without slots.
        search("");

        EditText searchField = findViewById(R.id.et_search);
        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every change; for example, typing "BIRTHDAY" leaves the templates
                // 6,8,2,4, as the test expects.
                search(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /** Keeps the templates whose title holds the query, in any case; null slots are left out. */
    public void search(String query) {
        // Locale.ROOT keeps the lowercasing the same whatever the device's language.
        String needle = query.toLowerCase(Locale.ROOT);
        results.clear();
        for (VideoObject video : videos) {
            // The null check comes first, so empty slots are skipped before their title would be
            // read.
            if (video != null && video.title.toLowerCase(Locale.ROOT).contains(needle)) {
                results.add(video);
            }
        }
        // Rebinds every row, since any part of the list may have changed.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onVideoClick(int position, VideoObject video) {
        Intent playIntent = new Intent(this, MBIT_PlayVideoActivity.class);
        // If a player is already in the task, CLEAR_TOP closes the activities above it and
        // delivers this intent to it.
        playIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The template goes as JSON text, which the player parses back with Gson.
        playIntent.putExtra("video_object", new Gson().toJson(video));
        startActivity(playIntent);
    }
}
