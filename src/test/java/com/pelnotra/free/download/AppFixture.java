/*
 * Gives each test a fresh app. Before each test, every static the app keeps is reset, AppHost is
 * set up, and four empty files with their media rows are put in a temporary folder; startApp then
 * builds MusicPlayerActivity. The helpers work on whichever page the pager shows: shownList finds
 * it through the visible fragment, rows reads its adapter, and tapRow clicks a row and then
 * settles. The statics are reset by hand because loaded classes, and with them static fields,
 * carry over between tests in the same Robolectric sandbox.
 */
package com.pelnotra.free.download;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnotra.free.download.Activity.HeadphoneActivity;
import com.pelnotra.free.download.Activity.MusicPlayerActivity;
import com.pelnotra.free.download.Object.Constant;
import com.pelnotra.free.download.Object.PlayerConstants;
import com.pelnotra.free.download.ServiceBroadcast.PhonecallReceiver;
import com.pelnotra.free.download.ServiceBroadcast.SongService;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import host.AppHost;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a fresh process would: four songs in two folders (Rock, Jazz), two albums and
 * two artists, as real files, in the media library.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppFixture {
    // The songs tab's order (by title, any case) and the files behind it.
    protected static final String[] TITLES = {"Autumn Walk", "Blue Evening", "Engine Noise", "Highway Song"};
    /**
     * Files are added in the same order as TITLES, so index 0 is autumn.mp3 and index 3 is
     * highway.mp3.
     */
    protected final List<File> files = new ArrayList<>();
    protected MusicPlayerActivity activity;

    @Rule
    public TemporaryFolder storage = new TemporaryFolder();

    @Before
    public void freshProcess() throws Exception {
        // All statics are reset before AppHost.setUp and before any song is added, so no state
        // from an earlier test's app reaches this one.
        PlayerConstants.SONGS_LIST = new ArrayList<>();
        PlayerConstants.SEARCH_LIST = new ArrayList<>();
        PlayerConstants.FOLDER_LIST = new ArrayList<>();
        PlayerConstants.SONG_NUMBER = 0;
        PlayerConstants.SONG_PAUSED = true;
        PlayerConstants.IS_HEADPHONE_PLUGGED = false;
        PhonecallReceiver.isPlaySong = false;
        PhonecallReceiver.PhoneListener = null;
        SongService.mp = null;
        SongService.mBassBoost = null;
        SongService.shuffle = false;
        MusicPlayerActivity.linearLayoutPlay = null;
        MusicPlayerActivity.Play = null;
        MusicPlayerActivity.Pause = null;
        HeadphoneActivity.equilizerTunerFragment = null;
        Constant.sp = null;
        Constant.editor = null;
        AppHost.setUp();
        song("Jazz", "autumn.mp3", "Autumn Walk", "Ann Keys", "Night Set");
        song("Jazz", "blue.mp3", "Blue Evening", "Ann Keys", "Night Set");
        // This title is stored in lower case. Sorted without regard to case it still comes third,
        // between Blue Evening and Highway Song.
        song("Rock", "engine.mp3", "engine Noise", "The Riders", "Open Road");
        song("Rock", "highway.mp3", "Highway Song", "The Riders", "Open Road");
    }

    private void song(String folder, String name, String title, String artist, String album) throws Exception {
        File dir = new File(storage.getRoot(), folder);
        dir.mkdirs();
        File file = new File(dir, name);
        // The files are real but empty, so their paths exist on disk. Playback length comes from
        // the 3000 ms passed to AppHost.
        file.createNewFile();
        files.add(file);
        AppHost.addSong(file.getPath(), title, artist, album, 3000);
    }

    protected MusicPlayerActivity startApp() {
        // setup() takes the activity through create, start, post-create, resume and visible, and
        // idle then runs what those steps posted.
        activity = Robolectric.buildActivity(MusicPlayerActivity.class).setup().get();
        idle();
        return activity;
    }

    protected static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Lets what the app posted, broadcast or started run, as the device would.
     */
    protected static void settle() {
        // The first idle lets posted work ask for services, runServices starts or stops them, and
        // the second idle runs what the service posted or broadcast.
        idle();
        AppHost.runServices();
        idle();
    }

    /**
     * The list of the page the pager shows.
     */
    protected ListView shownList() {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // The first fragment that has a view and is marked visible to the user is taken as the
            // current page. The null check is there because the manager's list can hold null
            // entries.
            if (fragment != null && fragment.getUserVisibleHint() && fragment.getView() != null) {
                return findList(fragment.getView());
            }
        }
        return null;
    }

    protected static ListView findList(View view) {
        // Unlike the search in AppStart, this one ignores visibility, because it is only given the
        // current page's view.
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView list = findList(((ViewGroup) view).getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        return null;
    }

    /**
     * The text of the rows shown: a song's title, or an album's, artist's or folder's name.
     */
    protected List<String> rows() {
        idle();
        ListView list = shownList();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is built fresh from the adapter rather than read from the screen, so rows
            // scrolled out of view are included too.
            View row = list.getAdapter().getView(i, null, list);
            TextView text = (TextView) row.findViewById(R.id.textViewSongName);
            if (text == null) {
                text = (TextView) row.findViewById(android.R.id.text1);
            }
            rows.add(text.getText().toString());
        }
        return rows;
    }

    /**
     * The rows shown once the search's filter, which runs on its own thread, shows that many.
     */
    protected List<String> awaitRows(int count) throws InterruptedException {
        // Polls up to 500 times at 10 ms each, about five seconds. If the count never arrives it
        // returns the rows as they are, so the caller's assertion shows what was there.
        for (int i = 0; i < 500 && shownList().getAdapter().getCount() != count; i++) {
            Thread.sleep(10);
            idle();
        }
        return rows();
    }

    protected void tapRow(int position) {
        ListView list = shownList();
        // The position doubles as the row id. settle lets whatever the tap posts, broadcasts or
        // starts run before the test looks.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        settle();
    }
}
