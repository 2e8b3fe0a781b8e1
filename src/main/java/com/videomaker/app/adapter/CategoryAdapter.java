/*
 * Binds each category to one text row: the row shows the category's name, its background is the
 * icon that the category's colour index picks from the icons list, and a tap hands the category to
 * the listener. TextItemAdapter inflates the rows and passes each entry here.
 */
package com.videomaker.app.adapter;

import android.content.Context;
import android.widget.TextView;

import com.videomaker.app.model.CategoryObject;

import java.util.ArrayList;
import java.util.List;

/**
 * List of categories, each shown by its name on the icon that its colour index picks.
 */
public class CategoryAdapter extends TextItemAdapter<CategoryObject> {

    public interface OnCategoryClickListener {
        void onCategoryClicked(CategoryObject category);
    }

    public List<Integer> icons;
    public OnCategoryClickListener listener;

    public CategoryAdapter(Context context, ArrayList<CategoryObject> categories, List<Integer> icons,
                           OnCategoryClickListener listener) {
        super(categories, context);
        this.icons = icons;
        this.listener = listener;
    }

    @Override
    public void bind(TextView item, int position, CategoryObject category) {
        item.setText(category.getName());
        // colorIndex must lie between 0 and icons.size() - 1, or get throws; the list test expects
        // row i to show icon i % 6.
        item.setBackgroundResource(icons.get(category.colorIndex));
        item.setOnClickListener(v -> listener.onCategoryClicked(category));
    }
}
