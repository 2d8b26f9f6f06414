/*
 * Checks the four entries of a song row's popup menu: share, set as ringtone, delete and details.
 * menu lays out the shown list, clicks the row's menu button and picks an entry from the latest
 * popup; answer presses a button of the latest alert dialog; pathOf maps a media-library uri back
 * to its file. Lasting changes are checked by building a fresh MusicPlayerActivity and reading its
 * rows.
 */
package com.pelnotra.free.download;

import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Context;
import android.os.Process;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnotra.free.download.Object.PlayerConstants;
import com.pelnotra.free.download.ServiceBroadcast.SongService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.Arrays;

import host.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SongMenuTest extends AppFixture {
    /**
     * Positions of the entries in the popup list, top first.
     */
    private static final int SHARE = 0, RINGTONE = 1, DELETE = 2, DETAILS = 3;

    private void menu(int row, int entry) {
        ListView list = shownList();
        // The list gets a size so it creates its row views; without a layout, getChildAt would
        // find no row to click.
        list.layout(0, 0, 480, 2000);
        list.getChildAt(row).findViewById(R.id.menu).performClick();
        ListView items = findList(shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView());
        // The entry's view comes from the popup's own adapter, so the click reaches the item
        // listener with a real row.
        items.performItemClick(items.getAdapter().getView(entry, null, items), entry, entry);
        settle();
    }

    private void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        settle();
    }

    /**
     * The _data of the media-library entry, or null when the uri names none.
     */
    private String pathOf(Uri uri) {
        Cursor c = activity.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.IS_RINGTONE}, "_id=?",
                new String[]{uri.getLastPathSegment()}, null);
        // A ringtone entry gets " ringtone" appended to its path, so one string checks both the
        // file and the flag.
        String path = c.moveToFirst() ? c.getString(0) + (c.getInt(1) == 1 ? " ringtone" : "") : null;
        c.close();
        return path;
    }

    @Test
    public void shareOpensAChooserHoldingTheSongsFile() {
        startApp();
        menu(1, SHARE);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The stream uri is resolved through the media library, so it must name the song's library
        // entry, not just a file.
        assertEquals(files.get(1).getPath(), pathOf((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)));
    }

    @Test
    public void setAsRingtoneAsksForTheGrantThenMakesTheSongTheDefaultRingtone() {
        startApp();
        AppOpsManager appOps = (AppOpsManager) activity.getSystemService(Context.APP_OPS_SERVICE);
        // With the write-settings grant refused, choosing the entry opens the system page for the
        // grant instead of setting the ringtone.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), activity.getPackageName(), AppOpsManager.MODE_ERRORED);
        menu(2, RINGTONE);
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), activity.getPackageName(), AppOpsManager.MODE_ALLOWED);
        menu(2, RINGTONE);
        Uri ringtone = RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE);
        // The default ringtone now names song 2's library entry, and that entry is flagged as a
        // ringtone.
        assertEquals(files.get(2).getPath() + " ringtone", pathOf(ringtone));
        assertEquals("engine Noise is set as ringtone", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deletingTheCurrentSongRemovesItsRowEntryAndFileAndPlaysTheNext() {
        startApp();
        tapRow(1);
        menu(1, DELETE);
        answer(DialogInterface.BUTTON_POSITIVE);

        // Blue Evening, the playing row, is gone, and the song after it plays.
        assertEquals(Arrays.asList("Autumn Walk", "Engine Noise", "Highway Song"), rows());
        assertFalse(files.get(1).exists());
        assertEquals(DataSource.toDataSource(files.get(2).getPath()), shadowOf(SongService.mp).getDataSource());
        assertTrue(SongService.mp.isPlaying());
        assertEquals("engine Noise", PlayerConstants.SONGS_LIST.get(PlayerConstants.SONG_NUMBER).title);

        // A row above the playing song: it keeps playing, and Next plays the song after it.
        menu(0, DELETE);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("engine Noise", PlayerConstants.SONGS_LIST.get(PlayerConstants.SONG_NUMBER).title);
        assertTrue(SongService.mp.isPlaying());
        activity.findViewById(R.id.next).performClick();
        settle();
        // Song 3 follows, so deleting row 0 above the playing song shifted the playing index along
        // with the list.
        assertEquals(DataSource.toDataSource(files.get(3).getPath()), shadowOf(SongService.mp).getDataSource());

        // A fresh activity reads the library again, so both deletions have to last, not just leave
        // the shown list.
        activity = Robolectric.buildActivity(com.pelnotra.free.download.Activity.MusicPlayerActivity.class).setup().get();
        assertEquals(Arrays.asList("Engine Noise", "Highway Song"), rows());
    }

    @Test
    public void deletingTheOnlySongASearchShowsWhileItPlaysShuffledRemovesItForGood() throws Exception {
        File dontStop = storage.newFile("Don't Stop.mp3");
        // A fifth song, added before the start, is the only one the search "don't" matches.
        AppHost.addSong(dontStop.getPath(), "Don't Stop", "The Riders", "Open Road", 3000);
        startApp();
        EditText search = (EditText) activity.findViewById(R.id.search);
        search.setText("don't");
        assertEquals(Arrays.asList("Don't Stop"), awaitRows(1));
        tapRow(0);
        // Shuffle is on while the only shown and playing song is deleted.
        activity.findViewById(R.id.shuffle).performClick();
        menu(0, DELETE);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertFalse(dontStop.exists());

        search.setText("");
        assertEquals(Arrays.asList(TITLES), awaitRows(4));
        // After a rebuild the list is the first four again, so the fifth song left the library
        // too.
        activity = Robolectric.buildActivity(com.pelnotra.free.download.Activity.MusicPlayerActivity.class).setup().get();
        assertEquals(Arrays.asList(TITLES), rows());
    }

    @Test
    public void answeringNoToDeleteKeepsEverything() {
        startApp();
        menu(1, DELETE);
        // No leaves the file, the shown rows and the library as they were.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(files.get(1).exists());
        assertEquals(Arrays.asList(TITLES), rows());
        activity = Robolectric.buildActivity(com.pelnotra.free.download.Activity.MusicPlayerActivity.class).setup().get();
        assertEquals(Arrays.asList(TITLES), rows());
    }

    @Test
    public void songDetailsShowsTitleArtistDurationAndPath() {
        startApp();
        menu(3, DETAILS);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Highway Song's 3000 ms show as minutes and two-digit seconds: 0:03.
        assertEquals("Title: Highway Song\nArtist: The Riders\nDuration: 0:03\nPath: " + files.get(3).getPath(),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }
}
