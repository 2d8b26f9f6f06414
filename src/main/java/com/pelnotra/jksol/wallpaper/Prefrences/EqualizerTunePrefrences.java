/*
 * Stores an int mode in the "equalizer_tune" file. setEqualizerTune writes it with a synchronous
 * commit, and getEqualizerTune returns it, or 0 when nothing has been stored yet.
 */
package com.pelnotra.jksol.wallpaper.Prefrences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stores the selected equalizer mode as an int under the key "mode".
 */
public class EqualizerTunePrefrences {
    private static final int MODE_PRIVATE = 0;
    private static final String MY_PREFERENCES = "equalizer_tune";
    private static final String MODE = "mode";
    Context context;
    SharedPreferences.Editor editor;
    SharedPreferences sharedPreferences;

    public EqualizerTunePrefrences(Context context) {
        sharedPreferences = context.getSharedPreferences(MY_PREFERENCES, MODE_PRIVATE);
        // One editor is shared by all later writes made through this instance.
        editor = sharedPreferences.edit();
    }

    public void setEqualizerTune(int mode){
        editor.putInt(MODE,mode);
        editor.commit();
    }

    public int getEqualizerTune(){
        return sharedPreferences.getInt(MODE,0);
    }
}
