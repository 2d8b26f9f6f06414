/*
 * Supplies a four-page pager with song, album, artist and folder fragments, each built by that
 * fragment's newInstance from a list given to the constructor and a Constant.SONG_LIST type.
 * instantiateItem keeps a reference to each fragment the pager actually attaches, and
 * getFragmentAt hands those references to callers. Tab titles come from the songs_tab_titles
 * string array.
 */
package com.pelnotra.free.download.Adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.pelnotra.free.download.Fragments.AlbumFragment;
import com.pelnotra.free.download.Fragments.ArtistFragment;
import com.pelnotra.free.download.Fragments.FolderFragment;
import com.pelnotra.free.download.Fragments.SongsFragment;
import com.pelnotra.free.download.Object.Album;
import com.pelnotra.free.download.Object.Constant;
import com.pelnotra.free.download.Object.Song_Detail;
import com.pelnotra.free.download.R;

import java.util.ArrayList;

public class SongsFragmentPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Positions 0 to 3 map to the same four fragments in getItem, instantiateItem and
     * getFragmentAt.
     */
    final int PAGE_COUNT = 4;
    private Context context;
    public ArrayList<Song_Detail> song_details = new ArrayList<>();
    public ArrayList<Album> album_details = new ArrayList<>();
    public ArrayList<Album> artist_details = new ArrayList<>();
    public ArrayList<String> folder_details = new ArrayList<>();
    Bundle extras;

    private String tabTitles[];

    public SongsFragmentPagerAdapter(FragmentManager fm, Context context, ArrayList<Song_Detail> songdetails, ArrayList<Album> albumdetails, ArrayList<Album> artistdetails, ArrayList<String> folders) {
        super(fm);
        this.context = context;

        // getPageTitle indexes this array by position, so it must hold at least four entries.
        tabTitles = context.getResources().getStringArray(R.array.songs_tab_titles);
        this.song_details = songdetails;
        this.album_details = albumdetails;
        this.artist_details = artistdetails;
        this.folder_details = folders;
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The superclass may return a fragment it already holds rather than calling getItem, so
        // the reference for getFragmentAt is taken from its result here.
        Fragment createdFragment = (Fragment) super.instantiateItem(container, position);
        switch (position) {
            case 0:
                sFragment = (SongsFragment) createdFragment;
                break;
            case 1:
                alFr = (AlbumFragment) createdFragment;
                break;
            case 2:
                arFr = (ArtistFragment) createdFragment;
                break;
            case 3:
                folderFr = (FolderFragment) createdFragment;
                break;
        }
        return createdFragment;
    }

    @Override
    public Fragment getItem(int position) {
        // A position outside 0 to 3 yields null.
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = SongsFragment.newInstance(song_details, Constant.SONG_LIST.SONG);
                break;
            case 1:
                fragment = AlbumFragment.newInstance(album_details, Constant.SONG_LIST.ALBUM);
                break;
            case 2:
                fragment = ArtistFragment.newInstance(artist_details, Constant.SONG_LIST.ARTIST);
                break;
            case 3:
                fragment = FolderFragment.newInstance(folder_details, Constant.SONG_LIST.FOLDER);
                break;
        }
        return fragment;
    }

    SongsFragment sFragment;
    AlbumFragment alFr;
    ArtistFragment arFr;
    FolderFragment folderFr;

    /**
     * Returns null for a page not yet instantiated or for a position outside 0 to 3.
     */
    public Fragment getFragmentAt(int position) {
        Fragment gotfragment = null;
        switch (position) {
            case 0:
                gotfragment = sFragment;
                break;
            case 1:
                gotfragment = alFr;
                break;
            case 2:
                gotfragment = arFr;
                break;
            case 3:
                gotfragment = folderFr;
                break;
        }
        return gotfragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }
}
