/*
 * Base for lists whose rows are single item_text TextViews: it inflates each row, then passes the
 * view, its position and the matching entry to the subclass's bind. The item count and the entries
 * both come from the items list, which is held by reference, so a caller that changes that list
 * must notify the adapter.
 */
package com.videomaker.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import mbit.particlevideomaker.lyricsvideomaker.effectvideostatusmaker.R;

/**
 * A list whose items are item_text views; each adapter binds one entry to its view.
 */
public abstract class TextItemAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<T> items;
    public Context context;

    public TextItemAdapter(List<T> items, Context context) {
        this.items = items;
        this.context = context;
    }

    public abstract void bind(TextView item, int position, T entry);

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // ViewHolder is abstract, hence the empty anonymous subclass; attachToRoot false leaves
        // attaching the row to RecyclerView.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_text, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast needs item_text's root view to be a TextView.
        bind((TextView) holder.itemView, position, items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
