/*
 * Reads and writes single string values in the app's private preferences file named by
 * Constant.SHARED_PREFS. Each save uses commit, which writes before returning, so a read right
 * after a save sees the new value.
 */
package com.pelnotra.free.download.Object;

import android.content.Context;
import android.content.SharedPreferences;

public class Utils {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(Constant.SHARED_PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Returns "" when nothing is stored under the key.
     */
    public static String getFromUserDefaults(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void saveToUserDefaults(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).commit();
    }
}
