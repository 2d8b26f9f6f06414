/*
 * Behaves like AlbumFragment; each artist's id sits in album_id, and the tap reads it as an artist
 * id when the type given is ARTIST.
 */
package com.pelnotra.free.download.Fragments;

import com.pelnotra.free.download.Object.Album;
import com.pelnotra.free.download.Object.Constant;

import java.util.ArrayList;

/**
 * Lists artists, each as an Album whose id is the artist's.
 */
public class ArtistFragment extends AlbumFragment {

    public static ArtistFragment newInstance(ArrayList<Album> artists, Constant.SONG_LIST type) {
        ArtistFragment fragment = new ArtistFragment();
        fragment.albums = artists;
        fragment.type = type;
        return fragment;
    }
}
