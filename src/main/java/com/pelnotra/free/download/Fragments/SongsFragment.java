/*
 * Shows a song list under sticky headers and starts playback on tap. Making the view points
 * PlayerConstants.SEARCH_LIST at this fragment's songs. A tap then makes SEARCH_LIST the playing
 * list and the tapped position the current song. The position must index the rows shown, which
 * holds as long as the adapter's search keeps SEARCH_LIST in step with them.
 */
package com.pelnotra.free.download.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.pelnotra.free.download.Adapter.SongDetailAdapter;
import com.pelnotra.free.download.Object.Constant;
import com.pelnotra.free.download.Object.Controls;
import com.pelnotra.free.download.Object.PlayerConstants;
import com.pelnotra.free.download.Object.Song_Detail;

import java.util.ArrayList;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * The songs under sticky first-letter headers; tapping one plays the rows shown from it on.
 */
public class SongsFragment extends Fragment {
    /**
     * Set by newInstance rather than through arguments, so a fragment the system remakes starts
     * empty.
     */
    ArrayList<Song_Detail> songs = new ArrayList<>();
    Constant.SONG_LIST type;
    public SongDetailAdapter adapter;

    public static SongsFragment newInstance(ArrayList<Song_Detail> songs, Constant.SONG_LIST type) {
        SongsFragment fragment = new SongsFragment();
        fragment.songs = songs;
        fragment.type = type;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        StickyListHeadersListView list = new StickyListHeadersListView(getActivity());
        adapter = new SongDetailAdapter(getActivity(), songs);
        // SEARCH_LIST is the list of the rows shown; the adapter's search replaces it.
        PlayerConstants.SEARCH_LIST = songs;
        list.setAdapter(adapter);
        list.setFastScrollEnabled(true);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Shares the same list object, so later changes to the contents of SEARCH_LIST
                // also reach SONGS_LIST.
                PlayerConstants.SONGS_LIST = PlayerConstants.SEARCH_LIST;
                PlayerConstants.SONG_NUMBER = position;
                // changeSong starts SongService, which plays the song at SONG_NUMBER in
                // SONGS_LIST.
                Controls.changeSong(getActivity());
            }
        });
        return list;
    }
}
