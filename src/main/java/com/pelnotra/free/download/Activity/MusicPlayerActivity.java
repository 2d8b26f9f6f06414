/*
 * Builds the main screen and wires its parts together. onCreate reads the media library into the
 * tab adapter, hooks the search box to whichever song list is on screen, and binds the play bar's
 * buttons to Controls. The play bar's views are static, so the static updateUI and changeButton
 * can repaint it from receivers and Controls without a reference to this screen. Opening an album,
 * artist or folder swaps the pager's adapter and records its tab in albumType, and back swaps the
 * tab adapter in again. The receivers registered in onCreate are unregistered in onDestroy.
 */
package com.pelnotra.free.download.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnotra.free.download.Adapter.SongsFragmentPagerAdapter;
import com.pelnotra.free.download.Adapter.SongsPagerAdapter;
import com.pelnotra.free.download.Fragments.SongsFragment;
import com.pelnotra.free.download.Object.Constant;
import com.pelnotra.free.download.Object.Controls;
import com.pelnotra.free.download.Object.PlayerConstants;
import com.pelnotra.free.download.Object.Song_Detail;
import com.pelnotra.free.download.Object.UtilFunctions;
import com.pelnotra.free.download.R;
import com.pelnotra.free.download.ServiceBroadcast.AdsService;
import com.pelnotra.free.download.ServiceBroadcast.CheckMusicIntentReceiver;
import com.pelnotra.free.download.ServiceBroadcast.SongService;

import java.util.ArrayList;

/**
 * The main screen: the Songs, Albums, Artists and Folders tabs, the search, and the play bar.
 * The static views are the play bar of the last screen made; the receivers update it through them.
 */
public class MusicPlayerActivity extends AppCompatActivity {
    /**
     * Item ids for the options menu, which onOptionsItemSelected matches on.
     */
    private static final int MENU_EQUALIZER = 1, MENU_HEADPHONE = 2;

    /**
     * These stay null until the first onCreate, and updateUI and changeButton return early until
     * then.
     */
    public static LinearLayout linearLayoutPlay;
    public static View Play, Pause;
    static TextView textNowPlaying;
    public int selectedItemposFolder;
    ViewPager viewPager;
    /**
     * Kept so back can restore the tabs after changePagerAdapterForAlbum replaces the pager's
     * adapter; the search also finds the Songs tab through it.
     */
    SongsFragmentPagerAdapter pagerAdapter;
    // The tab to return to while the songs of an album, artist or folder are shown, else null.
    Constant.SONG_LIST albumType;
    /**
     * Reacts to headset plug events and is registered together with the song change receiver in
     * onCreate.
     */
    CheckMusicIntentReceiver headsetReceiver = new CheckMusicIntentReceiver();
    /**
     * Repaints the play bar on the "SONG.CHANGE" broadcast that onCreate registers for.
     */
    BroadcastReceiver songChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateUI();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_player);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Fills PlayerConstants.FOLDER_LIST before the adapter is built, because the Folders tab
        // is handed that list.
        UtilFunctions.getSongsDirectoryWise(this);
        // Each tab gets the list queried now: all music by title, the albums, the artists, and the
        // folder list filled just above.
        pagerAdapter = new SongsFragmentPagerAdapter(getSupportFragmentManager(), this,
                UtilFunctions.listOfSongs(this, null, null), UtilFunctions.listOfAlbums(this),
                UtilFunctions.listOfArtists(this), PlayerConstants.FOLDER_LIST);
        viewPager = (ViewPager) findViewById(R.id.pager);
        viewPager.setAdapter(pagerAdapter);

        ((EditText) findViewById(R.id.search)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The search narrows the songs on screen: an opened list's own, else the Songs tab's.
                SongsFragment songs = albumType != null ? ((SongsPagerAdapter) viewPager.getAdapter()).albumSongsFragment
                        : (SongsFragment) pagerAdapter.getFragmentAt(0);
                // The fragment may not have made its view yet, in which case there is nothing to
                // filter.
                if (songs != null && songs.adapter != null) {
                    songs.adapter.getFilter().filter(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        linearLayoutPlay = (LinearLayout) findViewById(R.id.linearLayoutPlay);
        textNowPlaying = (TextView) findViewById(R.id.textNowPlaying);
        Play = findViewById(R.id.Play);
        Pause = findViewById(R.id.Pause);
        Play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When no player exists yet, playControl starts the current song through
                // changeSong.
                Controls.playControl(MusicPlayerActivity.this);
            }
        });
        Pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Controls.pauseControl(MusicPlayerActivity.this);
            }
        });
        findViewById(R.id.previous).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Controls.previous_Control(MusicPlayerActivity.this);
            }
        });
        findViewById(R.id.next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Controls.nextControl(MusicPlayerActivity.this);
            }
        });
        CheckBox shuffle = (CheckBox) findViewById(R.id.shuffle);
        // The box starts from the service's static flag, so the shuffle choice outlives this
        // screen.
        shuffle.setChecked(SongService.shuffle);
        shuffle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                SongService.shuffle = isChecked;
            }
        });

        // Each registration here is paired with an unregisterReceiver in onDestroy, since
        // unregistering a receiver that is not registered throws.
        registerReceiver(songChangeReceiver, new IntentFilter("SONG.CHANGE"));
        registerReceiver(headsetReceiver, new IntentFilter(Intent.ACTION_HEADSET_PLUG));
        startService(new Intent(this, AdsService.class));
        // Paints the play bar for a song that was already playing before this screen was made.
        updateUI();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(songChangeReceiver);
        unregisterReceiver(headsetReceiver);
        super.onDestroy();
    }

    /**
     * Shows the current song in the play bar, once there is one, and Play or Pause.
     */
    public static void updateUI() {
        // There is nothing to paint before onCreate has found the views.
        if (linearLayoutPlay == null) {
            return;
        }
        // A stale index or an empty list leaves the bar's text and visibility untouched; for
        // example, SONG_NUMBER 0 with an empty SONGS_LIST skips this block.
        if (PlayerConstants.SONG_NUMBER >= 0 && PlayerConstants.SONG_NUMBER < PlayerConstants.SONGS_LIST.size()) {
            Song_Detail song = PlayerConstants.SONGS_LIST.get(PlayerConstants.SONG_NUMBER);
            textNowPlaying.setText(song.title + " - " + song.artist);
            linearLayoutPlay.setVisibility(View.VISIBLE);
        }
        // The buttons are set even when no song is shown, from SONG_PAUSED alone.
        changeButton();
    }

    public static void changeSlidePanelButton() {
        changeButton();
    }

    /**
     * Play shows while the song is paused, Pause while it plays.
     */
    public static void changeButton() {
        if (Play == null) {
            return;
        }
        Play.setVisibility(PlayerConstants.SONG_PAUSED ? View.VISIBLE : View.GONE);
        Pause.setVisibility(PlayerConstants.SONG_PAUSED ? View.GONE : View.VISIBLE);
    }

    /**
     * While the tabs are up this is the tab's index; otherwise it is the page of the opened list.
     */
    public int getSongListPosition() {
        return viewPager.getCurrentItem();
    }

    /**
     * Shows the songs of an album, artist or folder in place of the tabs; back returns to the tab
     * of the type.
     */
    public void changePagerAdapterForAlbum(ArrayList<Song_Detail> songs, Constant.SONG_LIST type) {
        // Set before the adapter swap so that the search and back both see the opened list.
        albumType = type;
        // A new SongsPagerAdapter is made on each call, while the tab adapter waits in
        // pagerAdapter for back.
        viewPager.setAdapter(new SongsPagerAdapter(getSupportFragmentManager(), this, songs));
    }

    @Override
    public void onBackPressed() {
        if (albumType == null) {
            super.onBackPressed();
            return;
        }
        viewPager.setAdapter(pagerAdapter);
        // The tabs are in the order of Constant.SONG_LIST.
        viewPager.setCurrentItem(albumType.ordinal());
        // Cleared last so that the next back leaves the screen.
        albumType = null;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(0, MENU_EQUALIZER, 0, R.string.equalizer);
        menu.add(0, MENU_HEADPHONE, 0, R.string.headphone);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_EQUALIZER) {
            startActivity(new Intent(this, EqualizerActivity.class));
        } else if (item.getItemId() == MENU_HEADPHONE) {
            startActivity(new Intent(this, HeadphoneActivity.class));
        }
        // Returns the superclass's answer for every item, including the two handled here.
        return super.onOptionsItemSelected(item);
    }
}
