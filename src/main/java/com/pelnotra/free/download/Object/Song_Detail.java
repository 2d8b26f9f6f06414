/*
 * A plain holder of one song's fields, filled column by column by UtilFunctions.listOfSongs.
 */
package com.pelnotra.free.download.Object;

/**
 * One song of the media library: duration is in milliseconds, albumId names its album art.
 */
public class Song_Detail {
    public String title, artist, album, path;
    public long duration, albumId;

    public Song_Detail() {
    }
}
