package com.pelnotra.jksol.wallpaper.Activity;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stores one flag, whether the user has rated, in its own private preferences file; the default is
 * false.
 */
public class RatingPrefrence {
    private static final int MODE_PRIVATE = 0;
    private static final String MY_PREFERENCES = "my_ratting";
    private static final String IS_RATE = "is_rate";
    SharedPreferences sharedPreferences;
    Context context;
    SharedPreferences.Editor editor;

    public RatingPrefrence(Context c) {
        this.sharedPreferences = c.getSharedPreferences(MY_PREFERENCES, Context.MODE_PRIVATE);
        // One editor is kept for the object's lifetime, and each setRating commits synchronously
        // through it.
        this.editor = sharedPreferences.edit();
    }

    public void setRating(boolean mode) {
        editor.putBoolean(IS_RATE, mode);
        editor.commit();
    }

    public boolean isRating() {
        return sharedPreferences.getBoolean(IS_RATE, false);
    }

}
