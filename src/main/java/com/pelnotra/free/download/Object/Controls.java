/*
 * Changes playback through shared static state. Each control updates PlayerConstants and
 * PhonecallReceiver.isPlaySong, then either works on SongService.mp or starts SongService, redraws
 * the notification and repaints the play bar. Moving between songs only sets SONG_NUMBER and calls
 * changeSong, and the service does the playing.
 */
package com.pelnotra.free.download.Object;

import android.content.Context;
import android.content.Intent;

import com.pelnotra.free.download.Activity.MusicPlayerActivity;
import com.pelnotra.free.download.ServiceBroadcast.CustomNotification;
import com.pelnotra.free.download.ServiceBroadcast.PhonecallReceiver;
import com.pelnotra.free.download.ServiceBroadcast.SongService;

/**
 * Play, pause and song changes, from the play bar, the notification, media keys and the lists.
 */
public class Controls {

    public static void playControl(Context context) {
        // With no player yet, play means starting the song at SONG_NUMBER.
        if (SongService.mp == null) {
            changeSong(context);
            return;
        }
        SongService.mp.start();
        PlayerConstants.SONG_PAUSED = false;
        PhonecallReceiver.isPlaySong = true;
        new CustomNotification(context).GenerateCustomNotification();
        MusicPlayerActivity.changeButton();
    }

    public static void pauseControl(Context context) {
        if (SongService.mp != null) {
            // The flags turn to paused even when there is no player, so the buttons switch to show
            // Play.
            SongService.mp.pause();
        }
        PlayerConstants.SONG_PAUSED = true;
        PhonecallReceiver.isPlaySong = false;
        new CustomNotification(context).GenerateCustomNotification();
        MusicPlayerActivity.changeButton();
    }

    /**
     * Plays the next song, wrapping to the first; under shuffle a random one other than the current.
     */
    public static void nextControl(Context context) {
        int size = PlayerConstants.SONGS_LIST.size();
        if (size == 0) {
            return;
        }
        // Shuffle needs at least two songs; with one song it steps instead, and (0+1)%1 keeps
        // index 0.
        if (SongService.shuffle && size > 1) {
            int next = PlayerConstants.SONG_NUMBER;
            // Draws again until the index differs from the current one; for example, with size 3
            // and current 1, a draw of 1 repeats and a draw of 0 or 2 ends the loop.
            while (next == PlayerConstants.SONG_NUMBER) {
                next = SongService.rand.nextInt(size);
            }
            PlayerConstants.SONG_NUMBER = next;
        } else {
            // Wraps around: at index 4 of 5 songs, (4+1)%5 gives 0.
            PlayerConstants.SONG_NUMBER = (PlayerConstants.SONG_NUMBER + 1) % size;
        }
        changeSong(context);
    }

    public static void next_Control(Context context) {
        nextControl(context);
    }

    /**
     * Plays the previous song, wrapping to the last.
     */
    public static void previous_Control(Context context) {
        int size = PlayerConstants.SONGS_LIST.size();
        if (size == 0) {
            return;
        }
        // Adding size keeps the result non-negative: at index 0 of 5 songs, (0-1+5)%5 gives 4.
        PlayerConstants.SONG_NUMBER = (PlayerConstants.SONG_NUMBER - 1 + size) % size;
        changeSong(context);
    }

    /**
     * Plays PlayerConstants.SONGS_LIST at SONG_NUMBER: SongService, started here when it is not
     * running, plays it once the caller is done, so a list the caller changes after this call is
     * the one it reads.
     */
    public static void changeSong(Context context) {
        PlayerConstants.SONG_PAUSED = false;
        PhonecallReceiver.isPlaySong = true;
        // Starting a service that is already running only delivers a new start to it, so this
        // works whether or not it runs.
        context.startService(new Intent(context, SongService.class));
        MusicPlayerActivity.updateUI();
    }
}
