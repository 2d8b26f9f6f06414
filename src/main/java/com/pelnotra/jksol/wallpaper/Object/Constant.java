/*
 * Holds app-wide constants such as page indices, preference keys and message text, together with a
 * few mutable static strings. It also offers bass preference helpers backed by the "secrets"
 * SharedPreferences file. The SharedPreferences and its Editor are cached in static fields, so the
 * first context passed fixes which store every later call uses.
 */
package com.pelnotra.jksol.wallpaper.Object;

import android.content.Context;
import android.content.SharedPreferences;

public class Constant {
    public static final int SPLASH_VIEW_ANIMATION_DURATION = 1000;
    public static final int DOUBLE_EXIT_DURATION = 2000;
    public static final String DOUBLE_EXIT_TITLE = "Please click back again to exit";

    public static final int EQUALIZER_SEEKBAR_COUNT = 5;
    /**
     * The page indices run from 0 to 4, and PAGE_COUNT of 5 equals their number.
     */
    public static final int COVER_PAGE = 0;
    public static final int BAR_PAGE = 1;
    public static final int GD_PAGE = 2;
    public static final int SEA_PAGE = 3;
    public static final int PULSE_PAGE = 4;
    public static final int PAGE_COUNT = 5;

    public static final String COVER_PAGE_TAG = "siv";
    public static final String BAR_PAGE_TAG = "vv_bar";
    public static final String GD_PAGE_TAG = "vv_gd";
    public static final String SEA_PAGE_TAG = "vv_sea";

    public static final String MM_secrets = "secrets";
    public static final String MM_Virtulizer = "visualizer";
    public static final String MM_isVirtulizer = "isvisualizerenable";
    /**
     * Has the same string as MM_Virtulizer, so both names refer to one preference key.
     */
    public static final String MM_secrets_virtualizer = "visualizer";
    public static final String MM_isBassEnable = "isBassEnable";
    public static final String MM_Bass = "Bass";

    public static final String MM_Album = "Album";

    public static final String AUTO_ID = "auto_id";
    public static final String ID = "id";
    public static final String TITLE = "title";
    public static final String DESCRIPTION = "description";
    public static final String ICON = "icon";
    /**
     * These mutable statics start empty and are shared by the whole process.
     */
    public static String DeviceId = "";
    public static String DeviceToken = "";
    public static String email = "";
    public static String name = "";
    public static String package_name = "";

    public static String track_country = "";

    public static final String PURCHASE_ITEM = "purchase_item";
    public static final String SHARED_PREFS = "ConnectPreferences";


    public static final String AdRemoved = "adremoved";


    public static final String GETDATA_COUNT = "getdata_count";

    public static final String PLAY_LIST = "playlist";
    public static final String TYPE = "type";
    public static final String FIRST = "first";
    public static final String FOLDER = "folder";
    public static final String POSITON = "position";
    public static final String STORAGE_ROOT = "/storage/";

    public static final String IS_RATE ="is_rate";

    public static final String DownloadComplete ="downloadcomplete";
    public static final String AddId = "addid";

    public static final String App_Open_FirstTime = "app_open_firsttime";


    public static SharedPreferences sp;
    public static SharedPreferences.Editor editor;


    public static SharedPreferences getSharedPref(Context context)
    {
        // Caches the first SharedPreferences obtained. Later calls ignore their context.
        sp = (sp == null) ? context.getSharedPreferences(MM_secrets, Context.MODE_PRIVATE) : sp;
        return sp;
    }

    /**
     * Caches a single Editor, so every put made through it, from any caller, stays pending until
     * the next commit.
     */
    public static SharedPreferences.Editor getEditor(Context con) {
        editor = (editor == null) ? getSharedPref(con).edit() : editor;
        return editor;
    }

    public static void setIsBassEnable(Context con, Boolean isBassEnable)
    {
        // The put and the commit go through the same cached editor, so the commit writes this
        // value synchronously.
        getEditor(con).putBoolean(MM_isBassEnable,isBassEnable);
        getEditor(con).commit();
    }

    public static boolean getIsBassEnable(Context con)
    {
        // Returns false when the key has never been stored.
        return getSharedPref(con).getBoolean(MM_isBassEnable,false);
    }

    public static void setBass(Context con,int bass)
    {
        getEditor(con).putInt(MM_Bass,bass);
        getEditor(con).commit();
    }

    public static int getBass(Context con)
    {
        // Returns 0 when no bass level has been stored.
        return getSharedPref(con).getInt(MM_Bass, 0);
    }



    public static String AdKey = "RemoveAdvertisement";

    /**
     * Each constant carries an int code in type, which is readable only within this package.
     */
    public enum SONG_LIST{
        SONG(1),
        ALBUM(2),
        ARTIST(3),
        FOLDER(3);

        int type;

        SONG_LIST(int type){
            this.type = type;
        }
    }

}
