package com.videomaker.app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.videomaker.app.model.VideoObject;

import java.util.ArrayList;

/**
 * Grid of templates, each shown by its title; a null entry is an empty slot that shows nothing
 * and takes no tap.
 */
public class VideoAdapter extends TextItemAdapter<VideoObject> {

    public interface OnVideoClickListener {
        void onVideoClick(int position, VideoObject video);
    }

    public OnVideoClickListener listener;

    public VideoAdapter(ArrayList<VideoObject> videos, Context context, OnVideoClickListener listener) {
        super(videos, context);
        this.listener = listener;
    }

    @Override
    public void bind(TextView item, int position, VideoObject video) {
        if (video == null) {
            item.setText("");
            item.setVisibility(View.INVISIBLE);
            item.setOnClickListener(null);
        } else {
            item.setText(video.title);
            item.setVisibility(View.VISIBLE);
            item.setOnClickListener(v -> listener.onVideoClick(position, video));
        }
    }
}
