package com.videomaker.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.videomaker.app.model.CategoryObject;

import java.util.ArrayList;
import java.util.List;

import mbit.particlevideomaker.lyricsvideomaker.effectvideostatusmaker.R;

/**
 * List of categories, each shown by its name on the icon that its colour index picks.
 */
public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnCategoryClickListener {
        void onCategoryClicked(CategoryObject category);
    }

    public Context context;
    public ArrayList<CategoryObject> categories;
    public List<Integer> icons;
    public OnCategoryClickListener listener;

    public CategoryAdapter(Context context, ArrayList<CategoryObject> categories, List<Integer> icons,
                           OnCategoryClickListener listener) {
        this.context = context;
        this.categories = categories;
        this.icons = icons;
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
        CategoryObject category = categories.get(position);
        TextView item = (TextView) holder.itemView;
        item.setText(category.getName());
        item.setBackgroundResource(icons.get(category.colorIndex));
        item.setOnClickListener(v -> listener.onCategoryClicked(category));
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }
}
