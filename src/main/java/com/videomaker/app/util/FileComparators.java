package com.videomaker.app.util;

import java.io.File;
import java.util.Comparator;

public final class FileComparators {

    /** Newest first, by last modification time. */
    public static final Comparator<File> DEFAULT = (a, b) -> Long.compare(b.lastModified(), a.lastModified());
}
