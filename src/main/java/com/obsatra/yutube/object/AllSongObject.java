/*
 * An immutable pair of a song's displayed title and its file path, filled from the Music folder
 * listing.
 */
package com.obsatra.yutube.object;

public class AllSongObject {
    private final String title;
    private final String path;

    public AllSongObject(String title, String path) {
        this.title = title;
        this.path = path;
    }

    public String getTitle() {
        return title;
    }

    public String getPath() {
        return path;
    }
}
