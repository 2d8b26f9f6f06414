/*
 * Stores one virtualizer progress value in the private file my_virtualizer. The key is_virtualizer
 * holds an int rather than a flag, and it reads as 0 until set.
 */
package com.pelnotra.free.download.Prefrences;

import android.content.Context;
import android.content.SharedPreferences;

public class VirtualizerPrefrence {
	private static final int MODE_PRIVATE = 0;
	private static final String MY_PREFERENCES = "my_virtualizer";
	private static final String IS_VIRTUALIZER = "is_virtualizer";
	SharedPreferences.Editor editor;
	SharedPreferences sharedPreferences;
	

	public VirtualizerPrefrence(Context activity){
		 sharedPreferences = activity.getSharedPreferences(MY_PREFERENCES, MODE_PRIVATE);
		  editor = sharedPreferences.edit();
	}
	 /**
	  * Each call overwrites the previous progress and commits at once.
	  */
	 public void setVirtualizerProgress(int progress) {

		    editor.putInt(IS_VIRTUALIZER, progress);
		    editor.commit();
		  }
	 public int getVirtualizerProgress() {
		    return sharedPreferences.getInt(IS_VIRTUALIZER, 0);
		  }
}
