/*
 * Stores an x/y pair of floats in the "set_angle" preferences file so the values survive restarts.
 * setAngle writes both values, and getAngleX and getAngleY read them back; each getter returns 0
 * until a value has been stored.
 */
package com.pelnotra.jksol.wallpaper.Prefrences;

import android.content.Context;
import android.content.SharedPreferences;

public class AnglePrefrences {
    /**
     * Has the same value as Context.MODE_PRIVATE, so only this app can read the file.
     */
    private static final int MODE_PRIVATE = 0;
    Context context;
    SharedPreferences.Editor editor;
    SharedPreferences sharedPreferences;

    private static final String MY_PREFERENCES = "set_angle";
    private static final String is_x = "is_x";
    private static final String is_y = "is_y";

    public AnglePrefrences(Context context) {
        sharedPreferences = context.getSharedPreferences(MY_PREFERENCES, MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    public void setAngle(float x,float y){
        editor.putFloat(is_x,x);
        editor.putFloat(is_y,y);
        // commit writes synchronously, so both floats are saved together before setAngle returns.
        editor.commit();
    }

    public float getAngleX(){
        return sharedPreferences.getFloat(is_x,0);
    }

    public float getAngleY(){
        return sharedPreferences.getFloat(is_y,0);
    }
}
