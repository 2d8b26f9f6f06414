/*
 * A SongsFragment for one opened album, artist or folder; it leaves type unset, so only the songs
 * differ.
 */
package com.pelnotra.free.download.Fragments;

import com.pelnotra.free.download.Object.Song_Detail;

import java.util.ArrayList;

/**
 * The songs of one album, artist or folder.
 */
public class AlbumSongsFragment extends SongsFragment {

    public static AlbumSongsFragment newInstance(ArrayList<Song_Detail> songs) {
        AlbumSongsFragment fragment = new AlbumSongsFragment();
        fragment.songs = songs;
        return fragment;
    }
}
