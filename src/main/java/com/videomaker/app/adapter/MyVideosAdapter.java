package com.videomaker.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.videomaker.app.model.MyVideoObject;

import java.util.ArrayList;

import mbit.particlevideomaker.lyricsvideomaker.effectvideostatusmaker.R;

/**
 * Grid of the user's videos, each shown by its file name.
 */
public class MyVideosAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnMyVideoClickListener {
        void onMyVideoClick(int position, MyVideoObject video);
    }

    public ArrayList<MyVideoObject> videos;
    public Context context;
    public OnMyVideoClickListener listener;

    public MyVideosAdapter(ArrayList<MyVideoObject> videos, Context context, OnMyVideoClickListener listener) {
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
        MyVideoObject video = videos.get(position);
        TextView item = (TextView) holder.itemView;
        item.setText(video.getName());
        item.setOnClickListener(v -> listener.onMyVideoClick(position, video));
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }
}
