/*
 * Shows each of the user's videos as a text row with its file name; a tap reports the row's
 * position and the video to the listener. TextItemAdapter inflates the rows and passes each entry
 * to bind.
 */
package com.videomaker.app.adapter;

import android.content.Context;
import android.widget.TextView;

import com.videomaker.app.model.MyVideoObject;

import java.util.ArrayList;

/**
 * Grid of the user's videos, each shown by its file name.
 */
public class MyVideosAdapter extends TextItemAdapter<MyVideoObject> {

    public interface OnMyVideoClickListener {
        void onMyVideoClick(int position, MyVideoObject video);
    }

    public OnMyVideoClickListener listener;

    public MyVideosAdapter(ArrayList<MyVideoObject> videos, Context context, OnMyVideoClickListener listener) {
        super(videos, context);
        this.listener = listener;
    }

    @Override
    public void bind(TextView item, int position, MyVideoObject video) {
        item.setText(video.getName());
        // The position and video are captured when the row is bound, so a tap reports the values
        // from that binding.
        item.setOnClickListener(v -> listener.onMyVideoClick(position, video));
    }
}
