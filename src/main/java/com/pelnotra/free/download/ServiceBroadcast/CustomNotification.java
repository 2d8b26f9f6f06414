/*
 * Builds the playback notification from the shared PlayerConstants state and drives SongService's
 * static MediaPlayer. GenerateCustomNotification reads SONGS_LIST, SONG_NUMBER and SONG_PAUSED, so
 * callers set those first. Each button is a broadcast to NotificationBroadcast whose action ends
 * in previous, play, pause, next or delete.
 */
package com.pelnotra.free.download.ServiceBroadcast;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.pelnotra.free.download.Object.PlayerConstants;
import com.pelnotra.free.download.Object.Song_Detail;
import com.pelnotra.free.download.R;

/**
 * The playback notification (id 1111); its buttons are broadcasts to NotificationBroadcast.
 */
public class CustomNotification {

    public static final int NOTIFICATION_ID = 1111;
    Context context;

    public CustomNotification(Context context) {
        this.context = context;
    }

    /**
     * Shows the current song with previous, play or pause, next and close; nothing without a song.
     */
    public void GenerateCustomNotification() {
        // An index outside the list posts nothing instead of throwing. Examples are 0 on an empty
        // list, or 3 after a four-song list dropped to three.
        if (PlayerConstants.SONG_NUMBER < 0 || PlayerConstants.SONG_NUMBER >= PlayerConstants.SONGS_LIST.size()) {
            return;
        }
        Song_Detail song = PlayerConstants.SONGS_LIST.get(PlayerConstants.SONG_NUMBER);
        boolean paused = PlayerConstants.SONG_PAUSED;
        // The middle button follows SONG_PAUSED: while paused it shows play and sends play, and
        // while playing it shows pause and sends pause. setOngoing(!paused) means the user can
        // swipe the notification away only while paused.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(paused ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play)
                .setContentTitle(song.title)
                .setContentText(song.artist)
                .setOngoing(!paused)
                .addAction(android.R.drawable.ic_media_previous, context.getString(R.string.previous), action("previous"))
                .addAction(paused ? android.R.drawable.ic_media_play : android.R.drawable.ic_media_pause,
                        context.getString(paused ? R.string.play : R.string.pause), action(paused ? "play" : "pause"))
                .addAction(android.R.drawable.ic_media_next, context.getString(R.string.next), action("next"))
                .addAction(android.R.drawable.ic_menu_close_clear_cancel, context.getString(R.string.close), action("delete"));
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(NOTIFICATION_ID, builder.build());
    }

    private PendingIntent action(String name) {
        // All five intents use request code 0 and differ only in action. Each action therefore
        // gets its own PendingIntent instead of replacing another button's.
        Intent intent = new Intent("com.tutorialsface.audioplayer." + name).setClass(context, NotificationBroadcast.class);
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Plays the file through SongService's player; nothing when the service is not running.
     */
    public void playSong(String songPath, Song_Detail song) {
        // reset lets the one player switch files from any state, and prepare is synchronous, so
        // start can follow at once. A player that is still null because the service was never
        // created, or a bad path, ends in the catch, and nothing plays.
        try {
            SongService.mp.reset();
            SongService.mp.setDataSource(songPath);
            SongService.mp.prepare();
            SongService.mp.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
