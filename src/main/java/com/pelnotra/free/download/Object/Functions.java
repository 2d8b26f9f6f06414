/*
 * Acts on a song from its row menu: sharing it, making it the ringtone, or showing its details.
 * Sharing and setting the ringtone both find the song's media library entry through getSongUri,
 * which matches the file path and yields null when the path is not in the library.
 */
package com.pelnotra.free.download.Object;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import com.pelnotra.free.download.R;

/**
 * What the song row's menu does with a song.
 */
public class Functions {

    /**
     * The song's entry in the media library, or null when it has none.
     */
    static Uri getSongUri(Context context, String path) {
        Uri uri = null;
        // Matches the stored file path exactly and reads only the id column.
        Cursor c = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media._ID}, MediaStore.Audio.Media.DATA + "=?", new String[]{path}, null);
        if (c != null) {
            if (c.moveToFirst()) {
                // When several entries match, the first one wins.
                uri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, c.getLong(0));
            }
            c.close();
        }
        return uri;
    }

    public static void share(Context context, String path) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("audio/*");
        // The stream extra is null when the path has no library entry.
        share.putExtra(Intent.EXTRA_STREAM, getSongUri(context, path));
        // Lets the chosen app read the content URI.
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(share, context.getString(R.string.share)));
    }

    /**
     * Marks the song as a ringtone and makes it the default one. Where changing system settings
     * needs the user's grant, the grant screen opens instead.
     */
    public static void SetAsRingtone(Context context, Song_Detail song) {
        // From Android 6.0, writing system settings needs the user's grant; after granting, the
        // user must choose the song again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(context)) {
            context.startActivity(new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS,
                    Uri.parse("package:" + context.getPackageName())));
            return;
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        // Flags the song as a ringtone in the library, found by its path.
        context.getContentResolver().update(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values,
                MediaStore.Audio.Media.DATA + "=?", new String[]{song.path});
        RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE, getSongUri(context, song.path));
        Toast.makeText(context, song.title + " is set as ringtone", Toast.LENGTH_SHORT).show();
    }

    public static void showDialogOptions(Context context, Song_Detail song) {
        // The duration shows as m:ss through UtilFunctions.getDuration.
        new AlertDialog.Builder(context)
                .setTitle(R.string.song_details)
                .setMessage("Title: " + song.title + "\nArtist: " + song.artist
                        + "\nDuration: " + UtilFunctions.getDuration(song.duration) + "\nPath: " + song.path)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
