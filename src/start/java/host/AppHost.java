/*
 * Plays the part of the device for the app under Robolectric. setUp installs the media content
 * provider and a default player info, and addSong adds a library row and a playable length for one
 * path. runServices carries out the app's start and stop requests, for SongService only. The
 * static controller is the running SongService, and running() mirrors it into the
 * ActivityManager's running-services list, so app code that asks whether the service runs gets a
 * consistent answer.
 */
package host;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;

import com.pelnotra.free.download.ServiceBroadcast.SongService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

import standin.MediaLibraryProvider;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the device does for the app under Robolectric: the media library (the stand-in in stubs/),
 * playable files, and running the SongService that the app starts and stops.
 */
public class AppHost {
    private static ServiceController<SongService> songService;

    /**
     * Registers the media library and lets MediaPlayer play any file (one second unless told).
     */
    public static void setUp() {
        // Drops any controller left from an earlier test without destroying it, and empties the
        // running list to match.
        songService = null;
        running(false);
        Robolectric.setupContentProvider(MediaLibraryProvider.class, "media");
        // Every path without its own entry gets a default MediaInfo, so the shadow player has info
        // for any file, not only those given to addSong.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
    }

    /**
     * Puts a song in the media library; MediaPlayer plays the file for that many milliseconds.
     */
    public static void addSong(String path, String title, String artist, String album, int duration) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.Media.DATA, path);
        values.put(MediaStore.Audio.Media.TITLE, title);
        values.put(MediaStore.Audio.Media.ARTIST, artist);
        values.put(MediaStore.Audio.Media.ALBUM, album);
        values.put(MediaStore.Audio.Media.DURATION, duration);
        app().getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
        // The same path keys both the library row's DATA column and the player's info, so a listed
        // song plays for its own duration. The second argument, 0, gives it no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(duration, 0));
    }

    /**
     * Stops and starts SongService as the app asked since the last call; other services are left.
     */
    public static void runServices() {
        Intent intent;
        // Stops are drained before starts, so when both were requested since the last call the
        // service ends up running.
        while ((intent = shadowOf(app()).getNextStoppedService()) != null) {
            if (isSongService(intent) && songService != null) {
                songService.destroy();
                songService = null;
                running(false);
            }
        }
        while ((intent = shadowOf(app()).getNextStartedService()) != null) {
            if (isSongService(intent)) {
                if (songService == null) {
                    // create() runs onCreate once for each new service. A later start while one
                    // exists only sends another start command to it.
                    songService = Robolectric.buildService(SongService.class, intent).create();
                    running(true);
                }
                // Flags 0 marks a normal delivery, not a redelivery, and every command gets start
                // id 1.
                songService.withIntent(intent).startCommand(0, 1);
            }
        }
    }

    public static Service songService() {
        return songService == null ? null : songService.get();
    }

    private static boolean isSongService(Intent intent) {
        // Intents without a component never match.
        return intent.getComponent() != null && SongService.class.getName().equals(intent.getComponent().getClassName());
    }

    private static void running(boolean on) {
        List<ActivityManager.RunningServiceInfo> services = new ArrayList<>();
        if (on) {
            ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
            info.service = new ComponentName(app(), SongService.class);
            services.add(info);
        }
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setServices(services);
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }
}
