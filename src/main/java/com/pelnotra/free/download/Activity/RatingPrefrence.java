/*
 * Stores one boolean under is_rate in a private preferences file, and reads false if it was never
 * written. One editor is made in the constructor and reused, and setRating commits synchronously.
 */
package com.pelnotra.free.download.Activity;

import android.content.Context;
import android.content.SharedPreferences;

public class RatingPrefrence {

    private static final String MY_PREFERENCES = "my_ratting";
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    /**
     * Same value as Context.MODE_PRIVATE, so only this app can read the file.
     */
    private static final int MODE_PRIVATE = 0;
    private static final String IS_RATE = "is_rate";
    Context context ;
    public RatingPrefrence(Context mcontext) {
        sharedPreferences = mcontext.getSharedPreferences(MY_PREFERENCES, MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }
    public void setRating(boolean on){
        editor.putBoolean(IS_RATE,on);
        editor.commit();
    }
    public boolean isRating(){
        return sharedPreferences.getBoolean(IS_RATE,false);
    }
}
