/*
 * Lists the folders that hold songs, taken from the shared PlayerConstants.FOLDER_LIST, which is
 * filled by getSongsDirectoryWise when it is empty. onCreate builds one album id per folder at the
 * same index for the adapter. Tapping a folder loads that folder's audio files into
 * PlayerConstants.SONGS_LIST and asks the host MusicPlayerActivity to switch its pager. The host
 * must be a MusicPlayerActivity because of the casts, and its selectedItemposFolder keeps the
 * tapped row so each new view scrolls back to it.
 */
package com.pelnotra.jksol.wallpaper.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pelnotra.free.download.Activity.MusicPlayerActivity;
import com.pelnotra.free.download.Adapter.FolderAdapter;
import com.pelnotra.free.download.Object.Constant;
import com.pelnotra.free.download.Object.PlayerConstants;
import com.pelnotra.free.download.Object.Song_Detail;
import com.pelnotra.free.download.Object.UtilFunctions;
import com.pelnotra.jksol.wallpaper.R;

import java.util.ArrayList;

public class FolderFragment extends Fragment {

    public ArrayList<String> folder_details = new ArrayList<>();
    FolderAdapter adapter;
    public ListView Song_listview;
    Constant.SONG_LIST type;
    ArrayList<Long> albumIds = new ArrayList<>();

    /**
     * Arguments go into plain fields. onCreate then points folder_details at FOLDER_LIST, while
     * type is kept and passed on to changePagerAdapterForAlbum.
     */
    public static FolderFragment newInstance(ArrayList<String> folder_details, Constant.SONG_LIST type){
        FolderFragment fragment = new FolderFragment();
        fragment.folder_details = folder_details;
        fragment.type = type;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Filled here when empty, so the album ids below match the folders that the list shows.
        if(PlayerConstants.FOLDER_LIST.size() <= 0){
            UtilFunctions.getSongsDirectoryWise(getActivity());
        }
        folder_details = PlayerConstants.FOLDER_LIST;
        // albumIds holds one album id per folder, at the same index as folder_details. It is
        // cleared first so a recreated fragment does not append duplicates.
        albumIds.clear();
            for (int i=0; i<folder_details.size(); i++){
                String folder_name = folder_details.get(i);
                albumIds.add(UtilFunctions.getAlbumId(getActivity(), folder_name));
            }
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_songs, container,false);

        // Uses the same fill-if-empty check as onCreate, then points folder_details at the shared
        // list that albumIds was built from.
        if(PlayerConstants.FOLDER_LIST.size() <= 0){
            UtilFunctions.getSongsDirectoryWise(getActivity());
        }

        Song_listview = (ListView) view.findViewById(R.id.list);
        folder_details = PlayerConstants.FOLDER_LIST;
        // The adapter pairs each folder name with albumIds by index.
        adapter = new FolderAdapter(getActivity(), folder_details, albumIds);
        Song_listview.setAdapter(adapter);

        Song_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
               String folder_name = folder_details.get(position);
                ((MusicPlayerActivity)getActivity()).getSongListPosition();
                ((MusicPlayerActivity)getActivity()).selectedItemposFolder = position;
                ArrayList<Song_Detail> song_details = UtilFunctions.getAudioFilesFromDirectory(getActivity(), folder_name);
                // Replaces the global song list that other screens index with
                // PlayerConstants.SONG_NUMBER, as updateUi in the tuner fragment does.
                PlayerConstants.SONGS_LIST = song_details;

                ((MusicPlayerActivity) getActivity()).changePagerAdapterForAlbum(song_details, type);
            }
        });

        scrollListView(((MusicPlayerActivity)getActivity()).selectedItemposFolder);

        return view;
    }

    /**
     * Song_listview must already be assigned, which onCreateView does before calling this.
     */
    public void scrollListView(int pos){
        Song_listview.setSelection(pos);
    }
    
}
