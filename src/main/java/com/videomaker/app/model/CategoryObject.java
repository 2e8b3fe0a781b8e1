package com.videomaker.app.model;

import java.io.Serializable;

/**
 * One template category; colorIndex picks its icon on the category list.
 */
public class CategoryObject implements Serializable {
    public int id;
    public String name;
    public int colorIndex;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setColorIndex(int colorIndex) {
        this.colorIndex = colorIndex;
    }
}
