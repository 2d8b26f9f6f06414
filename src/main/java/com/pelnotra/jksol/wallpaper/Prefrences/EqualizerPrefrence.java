/*
 * Keeps one on/off flag under "is_equalizer" in the shared "my_preferences" file. onEqualizer
 * saves it with a blocking commit, and isEqualizerOn reads it back, reporting false until the flag
 * has been set.
 */
package com.pelnotra.jksol.wallpaper.Prefrences;

import android.content.Context;
import android.content.SharedPreferences;

public class EqualizerPrefrence {
    private static final int MODE_PRIVATE = 0;
    Context context;
    SharedPreferences.Editor editor;
    SharedPreferences sharedPreferences;

    private static final String MY_PREFERENCES = "my_preferences";
    private static final String IS_EQUALIZER = "is_equalizer";

    public EqualizerPrefrence(Context context) {
        sharedPreferences = context.getSharedPreferences(MY_PREFERENCES, MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    public void onEqualizer(boolean onEqualizer){
        editor.putBoolean(IS_EQUALIZER, onEqualizer);
        // commit finishes the disk write before returning, so a read right after sees the new
        // flag.
        editor.commit();
    }


    public boolean isEqualizerOn(){
        return sharedPreferences.getBoolean(IS_EQUALIZER,false);
    }

}
