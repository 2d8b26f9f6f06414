/*
 * Saves and loads a single int in the "my_virtualizer" file. Each setter call commits at once, and
 * the getter returns 0 until a value has been saved.
 */
package com.pelnotra.jksol.wallpaper.Prefrences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Holds a virtualizer progress value under the "is_virtualizer" key.
 */
public class VirtualizerPrefrence {
    private static final int MODE_PRIVATE = 0;
    SharedPreferences.Editor editor;
    SharedPreferences sharedPreferences;

    private static final String MY_PREFERENCES = "my_virtualizer";
    private static final String IS_VIRTUALIZER = "is_virtualizer";

    public VirtualizerPrefrence(Context context) {
        sharedPreferences = context.getSharedPreferences(MY_PREFERENCES, MODE_PRIVATE);
        // The editor is obtained once and reused for every setVirtualizerProgress call.
        editor = sharedPreferences.edit();
    }

    public void setVirtualizerProgress(int progress){
        editor.putInt(IS_VIRTUALIZER, progress);
        // commit blocks until the write completes, so a getter call that follows sees the new
        // progress.
        editor.commit();
    }

    public int getVirtualizerProgress(){
        return sharedPreferences.getInt(IS_VIRTUALIZER,0);
    }
}
