/*
 * Feeds a single-page pager with an AlbumSongsFragment built from the given song list and keeps
 * that fragment in a public field; the page title is the first entry of songs_tab_titles.
 */
package com.pelnotra.free.download.Adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.pelnotra.free.download.Fragments.AlbumSongsFragment;
import com.pelnotra.free.download.Object.Song_Detail;
import com.pelnotra.free.download.R;

import java.util.ArrayList;

public class SongsPagerAdapter extends FragmentStatePagerAdapter {

    final int PAGE_COUNT = 1;
    private Context context;
    public ArrayList<Song_Detail> song_details = new ArrayList<>();
    public AlbumSongsFragment albumSongsFragment;
    Bundle extras;
    private String tabTitles[];

    public SongsPagerAdapter(FragmentManager fm, Context context, ArrayList<Song_Detail> songdetails) {
        super(fm);
        this.context = context;

        tabTitles = context.getResources().getStringArray(R.array.songs_tab_titles);
        this.song_details = songdetails;

    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        switch (position) {
            case 0:
                // The public field is set only when getItem creates the fragment, so it stays null
                // until then.
                fragment = albumSongsFragment = AlbumSongsFragment.newInstance(song_details);
                break;
        }
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // With one page, only index 0 of the array is read.
        return tabTitles[position];
    }
}
