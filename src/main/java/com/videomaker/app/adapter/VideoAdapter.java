package com.videomaker.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.videomaker.app.model.VideoObject;

import java.util.ArrayList;

import mbit.particlevideomaker.lyricsvideomaker.effectvideostatusmaker.R;

/**
 * Grid of templates, each shown by its title; a null entry is an empty slot that shows nothing
 * and takes no tap.
 */
public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnVideoClickListener {
        void onVideoClick(int position, VideoObject video);
    }

    public ArrayList<VideoObject> videos;
    public Context context;
    public OnVideoClickListener listener;

    public VideoAdapter(ArrayList<VideoObject> videos, Context context, OnVideoClickListener listener) {
        this.videos = videos;
        this.context = context;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_text, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VideoObject video = videos.get(position);
        TextView item = (TextView) holder.itemView;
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

    @Override
    public int getItemCount() {
        return videos.size();
    }
}
