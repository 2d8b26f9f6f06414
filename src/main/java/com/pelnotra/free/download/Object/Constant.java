/*
 * Holds app-wide preference keys, pager page indices and tags, mutable static strings and the
 * SONG_LIST kind enum. It also has helpers that store bass settings in the "secrets" preferences.
 * getEditor caches one Editor in the static editor on first use, just as getSharedPref caches sp.
 * Every setter therefore writes through that shared editor and commits. Reads default to false or
 * 0 when nothing is stored.
 */
package com.pelnotra.free.download.Object;

import android.content.Context;
import android.content.SharedPreferences;

public class Constant {
    public static final String AdRemoved = "adremoved";
    public static final String AddId = "addid";
    public static final int SPLASH_VIEW_ANIMATION_DURATION = 1000;
    public static final int DOUBLE_EXIT_DURATION = 2000;
    public static final String DOUBLE_EXIT_TITLE = "Please click back again to exit";
    public static SharedPreferences sp;
    public static final String IS_RATE = "is_rate";
    public static final String App_Open_FirstTime = "app_open_firsttime";
    public static final String GETDATA_COUNT = "getdata_count";

    public static final String PLAY_LIST = "playlist";

    public static final String ICON = "icon";
    public static final String TITLE = "title";
    public static final String DESCRIPTION = "description";
    public static final String ID = "id";
    public static final String AUTO_ID = "auto_id";
    public static final String SHARED_PREFS = "ConnectPreferences";
    /**
     * Pages are numbered 0 (COVER_PAGE) to 4 (PULSE_PAGE), five in all, which equals PAGE_COUNT.
     */
    public static final int PAGE_COUNT = 5;
    public static final int COVER_PAGE = 0;
    public static final String COVER_PAGE_TAG = "siv";
    public static final int BAR_PAGE = 1;
    public static final String BAR_PAGE_TAG = "vv_bar";
    public static final int GD_PAGE = 2;
    public static final String GD_PAGE_TAG = "vv_gd";
    public static final int SEA_PAGE = 3;
    public static final String SEA_PAGE_TAG = "vv_sea";
    public static final int PULSE_PAGE = 4;
    public static final String FIRST = "first";
    public static final String PURCHASE_ITEM = "purchase_item";
    /**
     * Not final, so any code can reassign these shared strings; they start empty.
     */
    public static String DeviceId = "";
    public static String DeviceToken = "";
    public static String email = "";
    public static final String DownloadComplete = "downloadcomplete";
    public static String name = "";
    public static String package_name = "";
    public static String AdKey = "RemoveAdvertisement";
    public static String track_country = "";
    public static SharedPreferences.Editor editor;
    public static final String FOLDER = "folder";

    public static final String MM_secrets = "secrets";
    public static final String MM_secrets_virtualizer = "visualizer";
    public static final String MM_isVirtulizer = "isvisualizerenable";
    public static final String MM_Virtulizer = "visualizer";
    public static final String MM_isBassEnable = "isBassEnable";
    public static final String MM_Bass = "Bass";
    public static final String MM_Album = "Album";
    public static final int EQUALIZER_SEEKBAR_COUNT = 5;

    public static final String TYPE = "type";
    public static final String POSITON = "position";
    public static final String STORAGE_ROOT = "/storage/";


    /**
     * ARTIST and FOLDER both carry type 3, so compare the constants themselves when the two must
     * be told apart.
     */
    public enum SONG_LIST {
        SONG(1),
        ALBUM(2),
        ARTIST(3),
        FOLDER(3);

        /**
         * Package-private, so only code in com.pelnotra.free.download.Object can read it directly.
         */
        int type;
        SONG_LIST(int type){
            this.type = type;
        }


    }

    /**
     * The "secrets" preferences are opened once in private mode and cached in the static sp.
     * Context arguments passed on later calls are ignored.
     */
    public static SharedPreferences getSharedPref(Context context) {
        if(sp==null){
            sp =  context.getSharedPreferences(MM_secrets, Context.MODE_PRIVATE);
        }
        return sp ;
    }
    /**
     * Returns the same Editor on every call, so values put by one caller stay pending in it until
     * any caller commits.
     */
    public static SharedPreferences.Editor getEditor(Context con) {
        if(editor == null){
            editor =
                    getSharedPref(con).edit();
        }
        return editor;
    }

    /**
     * commit writes the change synchronously on the calling thread before returning.
     */
    public static void setIsBassEnable(Context con, Boolean isBassEnable) {
        getEditor(con).putBoolean(MM_isBassEnable,
                isBassEnable);

        getEditor(con).commit();
    }

    /**
     * Returns false when the key has never been stored.
     */
    public static boolean getIsBassEnable(Context con) {

        return getSharedPref(con).getBoolean(
                MM_isBassEnable,false);
    }
    public static void setBass(Context con, int Bass) {
        getEditor(con).putInt(MM_Bass,
                Bass);

        getEditor(con).commit();
    }
    /**
     * Returns 0 when no bass level has been stored.
     */
    public static int getBass(Context con) {

        return getSharedPref(con).getInt(MM_Bass,0);
    }
}
