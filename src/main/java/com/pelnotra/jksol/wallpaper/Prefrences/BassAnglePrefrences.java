/*
 * Works like the angle preferences but keeps its x/y floats in a separate "bass_set_angle" file
 * under the same key names, so the two pairs never overwrite each other. Readers get 0 for any
 * value that was never set.
 */
package com.pelnotra.jksol.wallpaper.Prefrences;

import android.content.Context;
import android.content.SharedPreferences;

public class BassAnglePrefrences {
    private static final int MODE_PRIVATE = 0;
    Context context;
    SharedPreferences.Editor editor;
    SharedPreferences sharedPreferences;

    private static final String MY_PREFERENCES = "bass_set_angle";
    private static final String is_x = "is_x";
    private static final String is_y = "is_y";

    public BassAnglePrefrences(Context context) {
        sharedPreferences = context.getSharedPreferences(MY_PREFERENCES, MODE_PRIVATE);
        // The editor is created once here and reused by every later setAngle call on this
        // instance.
        editor = sharedPreferences.edit();
    }

    public void setAngle(float x,float y){
        editor.putFloat(is_x,x);
        editor.putFloat(is_y,y);
        editor.commit();
    }

    public float getAngleX(){
        return sharedPreferences.getFloat(is_x,0);
    }

    public float getAngleY(){
        return sharedPreferences.getFloat(is_y,0);
    }
}
