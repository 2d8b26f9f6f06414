/*
 * Stores a single int tune mode under the key mode in the private file equalizer_tune, read back
 * as 0 when never set; CheckMusicIntentReceiver writes 2 here whenever a headset is unplugged.
 */
package com.pelnotra.free.download.Prefrences;

import android.content.Context;
import android.content.SharedPreferences;

public class EqualizerTunePrefrences {
	Context context;
	private static final String MY_PREFERENCES = "equalizer_tune";
    private static final String MODE = "mode";
    private static final int MODE_PRIVATE = 0;
    SharedPreferences.Editor editor;
    SharedPreferences sharedPreferences;
    
    public EqualizerTunePrefrences(Context activity) {
		sharedPreferences = activity.getSharedPreferences(MY_PREFERENCES, MODE_PRIVATE);
	    editor = sharedPreferences.edit();
	}
    
    public void setEqualizerTune(int modeno)
    {
    	editor.putInt(MODE, modeno);
    	// commit writes synchronously, so a read right after this call sees the new mode.
    	editor.commit();
    }
    
    public int getEqualizerTune()
    {
    	return sharedPreferences.getInt(MODE, 0);
    }
}
