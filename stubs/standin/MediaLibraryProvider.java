package standin;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * Stand-in for the device's media library (authority "media"), which the host, Robolectric, lacks:
 * an in-memory SQLite table of audio files behind MediaStore's audio media URI, with the albums and
 * artists URIs as views of it. Album art is not kept, so opening it fails as for an album without.
 * The start and the tests register it and insert the songs (_data, title, artist, album, duration).
 */
public class MediaLibraryProvider extends ContentProvider {
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, title TEXT, artist TEXT,"
                + " album TEXT, duration INTEGER, album_id INTEGER, artist_id INTEGER, is_music INTEGER DEFAULT 1,"
                + " is_ringtone INTEGER DEFAULT 0)");
        db.execSQL("CREATE VIEW albums AS SELECT album_id AS _id, album, MIN(artist) AS artist,"
                + " COUNT(*) AS numsongs FROM audio GROUP BY album_id");
        db.execSQL("CREATE VIEW artists AS SELECT artist_id AS _id, artist, COUNT(DISTINCT album_id) AS number_of_albums,"
                + " COUNT(*) AS number_of_tracks FROM audio GROUP BY artist_id");
        return true;
    }

    private static String table(Uri uri) {
        String last = uri.getLastPathSegment();
        return "albums".equals(last) || "artists".equals(last) ? last : "audio";
    }

    /**
     * The id that the album or artist of that name has, or a new one.
     */
    private long idOf(String column, String name) {
        return DatabaseUtils.longForQuery(db, "SELECT IFNULL((SELECT " + column + "_id FROM audio WHERE " + column
                + "=?), (SELECT IFNULL(MAX(" + column + "_id), 0) + 1 FROM audio))", new String[]{name});
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return db.query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        values = new ContentValues(values);
        values.put("album_id", idOf("album", values.getAsString("album")));
        values.put("artist_id", idOf("artist", values.getAsString("artist")));
        return ContentUris.withAppendedId(uri, db.insert("audio", null, values));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db.update("audio", values, selection, selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return db.delete("audio", selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        // This stub returns null for every URI, whereas Android's media provider returns a MIME
        // type for its audio, album and artist URIs, so code that picks a handler by type gets
        // nothing here.
        return null;
    }
}
