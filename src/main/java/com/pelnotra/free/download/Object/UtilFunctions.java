/*
 * Queries the media library's content provider for songs, albums and artists and turns each row
 * into a Song_Detail or Album. Folder lists are derived from song paths rather than queried. Every
 * list query closes its cursor and returns an empty list when the provider returns null. The class
 * also formats durations, decodes album art and checks whether a service is running.
 */
package com.pelnotra.free.download.Object;

import android.app.ActivityManager;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Reads the device's media library and formats what the screens show.
 */
public class UtilFunctions {

    public static boolean isServiceRunning(String serviceName, Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Compares full class names, so callers pass the service's fully qualified name.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceName.equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Milliseconds as m:ss, e.g. 185000 gives 3:05.
     */
    public static String getDuration(long milliseconds) {
        // Integer division drops the leftover milliseconds, so 185999 also gives 3:05; minutes do
        // not roll into hours, so 3725000 gives 62:05.
        long seconds = milliseconds / 1000;
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * The album's art from the media library, or null when it has none.
     */
    public static Bitmap getAlbumart(Context context, long albumId) {
        try {
            // The same album art URI that FolderAdapter loads through Picasso.
            Uri uri = ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), albumId);
            ParcelFileDescriptor pfd = context.getContentResolver().openFileDescriptor(uri, "r");
            if (pfd != null) {
                // The result is null when the data cannot be decoded as an image.
                Bitmap bitmap = BitmapFactory.decodeFileDescriptor(pfd.getFileDescriptor());
                pfd.close();
                return bitmap;
            }
        } catch (Exception e) {
            // No art for that album.
        }
        return null;
    }

    /**
     * The music of the media library that matches the selection (all of it for null), by title.
     */
    public static ArrayList<Song_Detail> listOfSongs(Context context, String selection, String[] selectionArgs) {
        ArrayList<Song_Detail> songs = new ArrayList<Song_Detail>();
        // Always keeps music only, and a caller's selection is ANDed on; for example "album_id=?"
        // gives "is_music!=0 AND album_id=?".
        String where = MediaStore.Audio.Media.IS_MUSIC + "!=0" + (selection == null ? "" : " AND " + selection);
        // Sorted by title, ignoring case.
        Cursor c = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST,
                        MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.ALBUM_ID, MediaStore.Audio.Media.DURATION},
                where, selectionArgs, MediaStore.Audio.Media.TITLE + " COLLATE NOCASE");
        if (c == null) {
            return songs;
        }
        while (c.moveToNext()) {
            Song_Detail song = new Song_Detail();
            // Column indexes follow the projection order above, so changing one means changing
            // both.
            song.path = c.getString(0);
            song.title = c.getString(1);
            song.artist = c.getString(2);
            song.album = c.getString(3);
            song.albumId = c.getLong(4);
            song.duration = c.getLong(5);
            songs.add(song);
        }
        c.close();
        return songs;
    }

    public static ArrayList<Album> listOfAlbums(Context context) {
        ArrayList<Album> albums = new ArrayList<Album>();
        Cursor c = context.getContentResolver().query(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Albums._ID, MediaStore.Audio.Albums.ALBUM, MediaStore.Audio.Albums.ARTIST,
                        MediaStore.Audio.Albums.NUMBER_OF_SONGS}, null, null, MediaStore.Audio.Albums.ALBUM);
        while (c != null && c.moveToNext()) {
            // Name, artist, id and song count are read by index from the projection above.
            albums.add(new Album(c.getString(1), c.getString(2), null, c.getInt(0), c.getInt(3), 1));
        }
        if (c != null) {
            c.close();
        }
        return albums;
    }

    public static ArrayList<Album> listOfArtists(Context context) {
        ArrayList<Album> artists = new ArrayList<Album>();
        Cursor c = context.getContentResolver().query(MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Artists._ID, MediaStore.Audio.Artists.ARTIST,
                        MediaStore.Audio.Artists.NUMBER_OF_TRACKS, MediaStore.Audio.Artists.NUMBER_OF_ALBUMS},
                null, null, MediaStore.Audio.Artists.ARTIST);
        while (c != null && c.moveToNext()) {
            // The artist's name fills both name places, and its _ID goes where listOfAlbums puts
            // the album id, which AlbumFragment reads as an artist id for the ARTIST type.
            artists.add(new Album(c.getString(1), c.getString(1), null, c.getInt(0), c.getInt(2), c.getInt(3)));
        }
        if (c != null) {
            c.close();
        }
        return artists;
    }

    /**
     * Puts the folders that hold songs in PlayerConstants.FOLDER_LIST, each once.
     */
    public static ArrayList<String> getSongsDirectoryWise(Context context) {
        // Cleared first, so calling again rebuilds the list instead of adding to it.
        PlayerConstants.FOLDER_LIST.clear();
        for (Song_Detail song : listOfSongs(context, null, null)) {
            // The file's parent path; for example, "/sdcard/Music/a.mp3" gives "/sdcard/Music".
            String folder = new File(song.path).getParent();
            // Folders keep the order in which they first appear in the title-sorted songs.
            if (!PlayerConstants.FOLDER_LIST.contains(folder)) {
                PlayerConstants.FOLDER_LIST.add(folder);
            }
        }
        return PlayerConstants.FOLDER_LIST;
    }

    /**
     * The songs directly in the folder, not in its subfolders.
     */
    public static ArrayList<Song_Detail> getAudioFilesFromDirectory(Context context, String folder) {
        // LIKE on the folder plus "/%" also matches files in subfolders, which the loop below
        // removes.
        ArrayList<Song_Detail> songs = listOfSongs(context, MediaStore.Audio.Media.DATA + " LIKE ?",
                new String[]{folder + "/%"});
        // Walks backward so that remove(i) does not shift the items not yet checked.
        for (int i = songs.size() - 1; i >= 0; i--) {
            // For folder "/m", "/m/a.mp3" stays and "/m/x/b.mp3" is removed.
            if (!folder.equals(new File(songs.get(i).path).getParent())) {
                songs.remove(i);
            }
        }
        return songs;
    }

    /**
     * The album of the folder's first song, whose art stands for the folder; -1 for none.
     */
    public static long getAlbumId(Context context, String folder) {
        ArrayList<Song_Detail> songs = getAudioFilesFromDirectory(context, folder);
        // The first song in title order, since listOfSongs sorts by title.
        return songs.isEmpty() ? -1 : songs.get(0).albumId;
    }
}
