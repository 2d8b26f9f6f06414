/*
 * Lists music folders from the shared PlayerConstants.FOLDER_LIST, first filling that list with
 * UtilFunctions.getSongsDirectoryWise when it is empty. onCreate computes one album id per folder
 * for FolderAdapter, and onCreateView builds the list. Tapping a folder saves its position on
 * MusicPlayerActivity and loads that folder's songs into PlayerConstants.SONGS_LIST. The songs and
 * the fragment's type then go to changePagerAdapterForAlbum. The casts require the host activity
 * to be a MusicPlayerActivity.
 */
package com.pelnotra.free.download.Fragments;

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
import com.pelnotra.free.download.R;

import java.util.ArrayList;

public class FolderFragment extends Fragment {
    public ListView Song_listview;
    FolderAdapter adapter;
    public ArrayList<String> folder_details = new ArrayList<>();
    Constant.SONG_LIST type;
    ArrayList<Long> albumIds = new ArrayList<>();
    /**
     * The folder list given here is replaced by PlayerConstants.FOLDER_LIST in onCreate, so in
     * effect only type is used, and it is passed on with each tap.
     */
    public static FolderFragment newInstance(ArrayList<String> folder_name,Constant.SONG_LIST type) {
        FolderFragment fragment = new FolderFragment();
        fragment.folder_details = folder_name;
        fragment.type = type;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Filled here when empty, so the album ids below match the folders that the list shows.
        if(PlayerConstants.FOLDER_LIST.size() <= 0)
            UtilFunctions.getSongsDirectoryWise(getActivity());
        // Assigns the same list object, not a copy, so later changes to FOLDER_LIST show up in
        // folder_details.
        folder_details = PlayerConstants.FOLDER_LIST;
        // albumIds holds one album id per folder, at the same index as folder_details, for
        // FolderAdapter. It is cleared first so a second onCreate does not append duplicates.
        albumIds.clear();
        for(int i = 0; i<folder_details.size(); i++){
            String folder_name = folder_details.get(i);
            albumIds.add(UtilFunctions.getAlbumId(getActivity(),folder_name));
        }



    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_songs, container, false);
        if(PlayerConstants.FOLDER_LIST.size() <= 0)
            UtilFunctions.getSongsDirectoryWise(getActivity());

        Song_listview = (ListView) view.findViewById(R.id.list);
        folder_details = PlayerConstants.FOLDER_LIST;
        // albumIds was built in onCreate and pairs with folder_details by index.
        adapter = new FolderAdapter(getActivity(), folder_details,albumIds);
        Song_listview.setAdapter(adapter);
        Song_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // i is the tapped row. It indexes folder_details and is saved in
                // selectedItemposFolder, so the list reopens at this row when the view is rebuilt.
                String folder_name = folder_details.get(i);
                ((MusicPlayerActivity) getActivity()).getSongListPosition();
                ((MusicPlayerActivity) getActivity()).selectedItemposFolder = i;

                ArrayList<Song_Detail> song_details	= UtilFunctions.getAudioFilesFromDirectory(getActivity(),folder_name);
                // Replaces the shared song list, so code that reads SONGS_LIST by SONG_NUMBER,
                // such as updateUi in the tuner, now sees this folder's songs.
                PlayerConstants.SONGS_LIST =  song_details;
               ((MusicPlayerActivity) getActivity()).changePagerAdapterForAlbum(song_details, type);
            }
        });
        // The position lives on the activity, so it outlasts this fragment's view.
        scrollListView(((MusicPlayerActivity)getActivity()).selectedItemposFolder);
        return view;
    }
    public void scrollListView(int pos){
        Song_listview.setSelection(pos);
    }



}
