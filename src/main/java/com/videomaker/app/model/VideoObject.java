package com.videomaker.app.model;

import java.io.Serializable;

/**
 * One video template from the server. Serializable, since the search screen gets the list in an
 * Intent; the player gets it as Gson JSON.
 */
public class VideoObject implements Serializable {
    public int id;
    public String title;
    public int height;
    public int width;
    public String zip;
    public boolean isHot;
    public String videoUrl;
    public String thumbUrl;
    public String zipUrl;
    public boolean isNew;

    public int getId() {
        return id;
    }
}
