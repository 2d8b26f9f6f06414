/*
 * Lists albums or artists by name and opens one on tap. The tap queries the media library for the
 * music with that album id or artist id, then hands it with the list's type to
 * MusicPlayerActivity, which shows it in place of the tabs. The type picks the column, so a list
 * of the ARTIST type must carry artist ids in album_id.
 */
package com.pelnotra.free.download.Fragments;

import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.pelnotra.free.download.Activity.MusicPlayerActivity;
import com.pelnotra.free.download.Object.Album;
import com.pelnotra.free.download.Object.Constant;
import com.pelnotra.free.download.Object.Song_Detail;
import com.pelnotra.free.download.Object.UtilFunctions;
import com.pelnotra.free.download.R;

import java.util.ArrayList;

/**
 * Lists albums (or, as ArtistFragment, artists); tapping one shows its songs.
 */
public class AlbumFragment extends Fragment {
    /**
     * Set by newInstance rather than through arguments, so a fragment the system makes anew starts
     * with this empty list.
     */
    ArrayList<Album> albums = new ArrayList<>();
    Constant.SONG_LIST type;

    public static AlbumFragment newInstance(ArrayList<Album> albums, Constant.SONG_LIST type) {
        AlbumFragment fragment = new AlbumFragment();
        fragment.albums = albums;
        fragment.type = type;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = (ListView) inflater.inflate(R.layout.fragment_songs, container, false);
        ArrayList<String> names = new ArrayList<>();
        for (Album album : albums) {
            names.add(album.album_name);
        }
        // Row positions match positions in albums, which the tap handler relies on.
        list.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Every type except ARTIST filters on album id.
                String column = type == Constant.SONG_LIST.ARTIST ? MediaStore.Audio.Media.ARTIST_ID : MediaStore.Audio.Media.ALBUM_ID;
                // The id is passed as a selection argument, and listOfSongs adds the condition to
                // its music-only filter.
                ArrayList<Song_Detail> songs = UtilFunctions.listOfSongs(getActivity(), column + "=?",
                        new String[]{String.valueOf(albums.get(position).album_id)});
                ((MusicPlayerActivity) getActivity()).changePagerAdapterForAlbum(songs, type);
            }
        });
        return list;
    }
}
