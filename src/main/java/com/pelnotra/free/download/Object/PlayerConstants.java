/*
 * Static fields hold the playback state that screens, Controls and SongService read and write
 * directly.
 */
package com.pelnotra.free.download.Object;

import java.util.ArrayList;

/**
 * Playback state shared by the screens, the receivers and SongService.
 */
public class PlayerConstants {
    // The list that plays and the current song in it.
    public static ArrayList<Song_Detail> SONGS_LIST = new ArrayList<Song_Detail>();
    public static int SONG_NUMBER = 0;
    // The rows the songs tab shows (its whole list, or the search result).
    public static ArrayList<Song_Detail> SEARCH_LIST = new ArrayList<Song_Detail>();
    /**
     * The folders that hold songs, each listed once, filled by
     * UtilFunctions.getSongsDirectoryWise.
     */
    public static ArrayList<String> FOLDER_LIST = new ArrayList<String>();
    // Nothing plays until a song is chosen.
    public static boolean SONG_PAUSED = true;
    public static boolean IS_HEADPHONE_PLUGGED = false;
}
