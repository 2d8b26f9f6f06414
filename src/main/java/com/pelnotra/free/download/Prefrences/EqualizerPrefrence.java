/*
 * Stores one on/off flag, is_equalizer, in the private file my_preferences; isEqualizerOn reads
 * false until onEqualizer has committed a value.
 */
package com.pelnotra.free.download.Prefrences;

import android.content.Context;
import android.content.SharedPreferences;

public class EqualizerPrefrence {
	Context context;
	/**
	 * Same value as Context.MODE_PRIVATE, so the file is private to this app.
	 */
	private static final int MODE_PRIVATE = 0;
	private static final String MY_PREFERENCES = "my_preferences";
	private static final String IS_EQUALIZER = "is_equalizer";
	SharedPreferences.Editor editor;
	SharedPreferences sharedPreferences;
	

	public EqualizerPrefrence(Context activity){
		 sharedPreferences = activity.getSharedPreferences(
				 MY_PREFERENCES, MODE_PRIVATE);
		  editor = sharedPreferences.edit();
	}
	 public void onEqualizer(boolean value) {

		    editor.putBoolean(IS_EQUALIZER, value);
		    editor.commit();
		  }
	 public boolean isEqualizerOn() {
		    return sharedPreferences.getBoolean(IS_EQUALIZER, false);
		  }
}
