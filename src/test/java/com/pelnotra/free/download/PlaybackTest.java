/*
 * Checks playback from every control: the play bar buttons, shuffle, the notification's actions,
 * media-button broadcasts, the end of a song and phone calls. Each test starts the app and taps a
 * row, acts through click, notificationAction, mediaKey or call, which all settle afterwards, and
 * then checks the whole player state with assertPlaying or assertPaused.
 */
package com.pelnotra.free.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.pelnotra.free.download.Activity.MusicPlayerActivity;
import com.pelnotra.free.download.Object.PlayerConstants;
import com.pelnotra.free.download.ServiceBroadcast.SongChaneBroadcast;
import com.pelnotra.free.download.ServiceBroadcast.SongService;

import org.junit.Test;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import host.AppHost;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PlaybackTest extends AppFixture {

    /**
     * Checks that every view of the state agrees: the shared constants, the shadow player's data
     * source and playing flag, which of Pause and Play is visible, and the notification's middle
     * action and title.
     */
    private void assertPlaying(int song) {
        assertEquals(song, PlayerConstants.SONG_NUMBER);
        assertEquals(DataSource.toDataSource(files.get(song).getPath()), shadowOf(SongService.mp).getDataSource());
        assertTrue(SongService.mp.isPlaying());
        assertFalse(PlayerConstants.SONG_PAUSED);
        assertEquals(View.VISIBLE, MusicPlayerActivity.Pause.getVisibility());
        assertEquals(View.GONE, MusicPlayerActivity.Play.getVisibility());
        assertEquals("Pause", notification().actions[1].title.toString());
        // Compared lower-cased, because the title the player holds can differ in case from TITLES,
        // as "engine Noise" does.
        assertEquals(TITLES[song].toLowerCase(), notification().extras.getString(Notification.EXTRA_TITLE).toLowerCase());
    }

    /**
     * No song number is checked here, so a pause passes whatever song it leaves loaded.
     */
    private void assertPaused() {
        assertFalse(SongService.mp.isPlaying());
        assertTrue(PlayerConstants.SONG_PAUSED);
        assertEquals(View.VISIBLE, MusicPlayerActivity.Play.getVisibility());
        assertEquals(View.GONE, MusicPlayerActivity.Pause.getVisibility());
        assertEquals("Play", notification().actions[1].title.toString());
    }

    private Notification notification() {
        // Looks the notification up by its id 1111; it gives null once the notification is
        // cancelled, which the Close check relies on.
        return shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1111);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        settle();
    }

    /**
     * The action is found by title because the middle action switches between Play and Pause; a
     * missing title fails with an AssertionError that names it.
     */
    private void notificationAction(String title) throws Exception {
        for (Notification.Action action : notification().actions) {
            if (action.title.toString().equals(title)) {
                action.actionIntent.send();
                settle();
                return;
            }
        }
        throw new AssertionError("no " + title + " action");
    }

    private void mediaKey(int keyCode) {
        activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_BUTTON)
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode)));
        settle();
    }

    private void call(int state) {
        // The call state is set on the shadow before the broadcast, so whatever reads it on
        // receipt sees the new state.
        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(state, "5550100");
        activity.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        settle();
    }

    @Test
    public void thePlayBarPlaysPausesAndStepsThroughTheSongsWrappingAtBothEnds() {
        startApp();
        tapRow(0);
        assertPlaying(0);
        click(R.id.Pause);
        assertPaused();
        click(R.id.Play);
        assertPlaying(0);
        // Previous from the first song wraps to the last, 3, and Next from 3 wraps back to 0.
        click(R.id.previous);
        assertPlaying(3);
        assertEquals("Highway Song - The Riders", ((TextView) activity.findViewById(R.id.textNowPlaying)).getText().toString());
        click(R.id.next);
        assertPlaying(0);
        click(R.id.next);
        assertPlaying(1);
    }

    @Test
    public void shuffleNeverPlaysTheCurrentSongAgain() {
        startApp();
        tapRow(0);
        click(R.id.shuffle);
        assertTrue(SongService.shuffle);
        // Each of twenty Next presses in a row has to land on a song other than the one playing
        // before it.
        for (int i = 0; i < 20; i++) {
            int current = PlayerConstants.SONG_NUMBER;
            click(R.id.next);
            assertNotEquals(current, PlayerConstants.SONG_NUMBER);
            assertPlaying(PlayerConstants.SONG_NUMBER);
        }
    }

    @Test
    public void theNotificationActionsAndTheMediaKeysControlThePlayer() throws Exception {
        startApp();
        tapRow(0);
        notificationAction("Pause");
        assertPaused();
        notificationAction("Play");
        assertPlaying(0);
        notificationAction("Next");
        assertPlaying(1);
        notificationAction("Previous");
        assertPlaying(0);

        // PLAY_PAUSE and HEADSETHOOK both toggle: the first pauses the playing song and the second
        // resumes it.
        mediaKey(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        assertPaused();
        mediaKey(KeyEvent.KEYCODE_HEADSETHOOK);
        assertPlaying(0);
        mediaKey(KeyEvent.KEYCODE_MEDIA_PREVIOUS);
        assertPlaying(3);
        mediaKey(KeyEvent.KEYCODE_MEDIA_NEXT);
        assertPlaying(0);

        // Close has to stop the service, cancel the notification and hide the play bar, all
        // together.
        notificationAction("Close");
        assertNull(AppHost.songService());
        assertNull(notification());
        assertEquals(View.GONE, MusicPlayerActivity.linearLayoutPlay.getVisibility());
    }

    @Test
    public void aFinishedSongMovesOnAndTheMainScreenHearsOfTheChange() {
        startApp();
        tapRow(3);
        // Highway Song is added with 3000 ms, so 3100 ms of main-looper time passes its end, and
        // the player moves on, wrapping to song 0.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(3100));
        settle();
        assertPlaying(0);
        boolean announced = false;
        // Any broadcast with the action SONG.CHANGE sent since the start counts.
        for (Intent intent : shadowOf(activity.getApplication()).getBroadcastIntents()) {
            announced |= "SONG.CHANGE".equals(intent.getAction());
        }
        assertTrue(announced);

        // The song number is set by hand and the receiver is named explicitly, so the now-playing
        // text must come from the constant alone; it shows the list's own "engine Noise".
        PlayerConstants.SONG_NUMBER = 2;
        activity.sendBroadcast(new Intent(activity, SongChaneBroadcast.class));
        idle();
        assertEquals("engine Noise - The Riders", ((TextView) activity.findViewById(R.id.textNowPlaying)).getText().toString());
    }

    @Test
    public void aCallPausesThePlayingSongAndItsEndResumesIt() {
        startApp();
        tapRow(0);
        call(TelephonyManager.CALL_STATE_RINGING);
        assertPaused();
        // Kept so the later calls can be checked against it.
        PhoneStateListener listener = shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).getListener();
        call(TelephonyManager.CALL_STATE_OFFHOOK);
        assertPaused();
        call(TelephonyManager.CALL_STATE_IDLE);
        assertPlaying(0);
        // One listener hears the whole call: the later broadcasts registered no other.
        assertSame(listener, shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).getListener());
    }

    @Test
    public void aCallWhileTheSongIsPausedLeavesItPaused() {
        startApp();
        tapRow(0);
        click(R.id.Pause);
        // The song is paused before the ring, so the end of the call must not resume it.
        call(TelephonyManager.CALL_STATE_RINGING);
        call(TelephonyManager.CALL_STATE_IDLE);
        assertPaused();
    }
}
