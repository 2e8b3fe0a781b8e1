/*
 * Holds one created video's file name, path, and pixel height and width.
 */
package com.videomaker.app.model;

/**
 * One video file that the user created.
 */
public class MyVideoObject {
    public String name;
    public String filePath;
    public int height;
    public int width;

    /**
     * The constructor takes height before width.
     */
    public MyVideoObject(String name, String filePath, int height, int width) {
        this.name = name;
        this.filePath = filePath;
        this.height = height;
        this.width = width;
    }

    public String getName() {
        return name;
    }

    public String getFilePath() {
        return filePath;
    }
}
