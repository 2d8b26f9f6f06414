/*
 * Runs playback as a started service that shares its MediaPlayer and BassBoost through static
 * fields, so other classes reach them directly. Every start command plays the song at SONG_NUMBER,
 * clears the paused flag, reposts the notification and broadcasts to SongChaneBroadcast. onDestroy
 * releases both objects and sets them to null, so they exist only while the service lives.
 */
package com.pelnotra.free.download.ServiceBroadcast;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.audiofx.BassBoost;
import android.os.Build;
import android.os.IBinder;

import com.pelnotra.free.download.Object.Controls;
import com.pelnotra.free.download.Object.PlayerConstants;
import com.pelnotra.free.download.Object.Song_Detail;

import java.util.Random;

/**
 * Plays PlayerConstants.SONGS_LIST at SONG_NUMBER on each start and moves on when a song ends.
 */
public class SongService extends Service {

    public static MediaPlayer mp;
    public static BassBoost mBassBoost;
    public static boolean shuffle = false;
    public static Random rand = new Random();
    public static boolean currentVersionSupportLockScreenControls = false;
    public static boolean isclose = false;

    @Override
    public void onCreate() {
        super.onCreate();
        mp = new MediaPlayer();
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                Controls.nextControl(SongService.this);
            }
        });
        // The bass boost is made on the player's own audio session with priority 0, so it acts
        // only on this player's output. It must come after the player exists.
        mBassBoost = new BassBoost(0, mp.getAudioSessionId());
        currentVersionSupportLockScreenControls = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
        ((AudioManager) getSystemService(Context.AUDIO_SERVICE))
                .registerMediaButtonEventReceiver(new ComponentName(this, NotificationBroadcast.class));
        isclose = false;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The list may have lost its last song since the song was chosen.
        if (PlayerConstants.SONG_NUMBER >= PlayerConstants.SONGS_LIST.size()) {
            // Example: SONG_NUMBER was 3 when the list had four songs and the list now has three,
            // so playback wraps to the first song.
            PlayerConstants.SONG_NUMBER = 0;
        }
        // An empty list leaves the service running without playing anything or posting a
        // notification.
        if (!PlayerConstants.SONGS_LIST.isEmpty()) {
            Song_Detail song = PlayerConstants.SONGS_LIST.get(PlayerConstants.SONG_NUMBER);
            CustomNotification notification = new CustomNotification(this);
            notification.playSong(song.path, song);
            // The flag is cleared before the notification is built, because
            // GenerateCustomNotification reads it to choose the icon and the middle button.
            PlayerConstants.SONG_PAUSED = false;
            notification.GenerateCustomNotification();
            sendBroadcast(new Intent(this, SongChaneBroadcast.class));
        }
        // START_STICKY asks the system to recreate the service after it is killed. The restart may
        // deliver a null intent, which this method never reads.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        ((AudioManager) getSystemService(Context.AUDIO_SERVICE))
                .unregisterMediaButtonEventReceiver(new ComponentName(this, NotificationBroadcast.class));
        mBassBoost.release();
        mBassBoost = null;
        mp.release();
        mp = null;
        PlayerConstants.SONG_PAUSED = true;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
