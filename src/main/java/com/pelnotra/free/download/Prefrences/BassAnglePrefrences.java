/*
 * Keeps a second pair of float angles, apart from AnglePrefrences. The key names match, but the
 * file bass_set_angle differs, so the two pairs never overwrite each other.
 */
package com.pelnotra.free.download.Prefrences;

import android.content.Context;
import android.content.SharedPreferences;

public class BassAnglePrefrences {
	Context context;
	private static final String MY_PREFERENCES = "bass_set_angle";
    private static final String is_x = "is_x";
    private static final String is_y = "is_y";
    private static final int MODE_PRIVATE = 0;
    SharedPreferences.Editor editor;
    SharedPreferences sharedPreferences;
    
    public BassAnglePrefrences(Context activity) {
		sharedPreferences = activity.getSharedPreferences(MY_PREFERENCES, MODE_PRIVATE);
	    editor = sharedPreferences.edit();
	}
    
    /**
     * Puts both floats on the shared editor and commits them at once; until the first call, both
     * getters return 0.
     */
    public void setAngle(float angleX,float angleY)
    {
    	editor.putFloat(is_x, angleX);
    	editor.putFloat(is_y, angleY);
    	editor.commit();
    }
    
    public float getAngleX()
    {
    	return sharedPreferences.getFloat(is_x, 0);
    }
    
    public float getAngleY()
    {
    	return sharedPreferences.getFloat(is_y, 0);
    }
}
