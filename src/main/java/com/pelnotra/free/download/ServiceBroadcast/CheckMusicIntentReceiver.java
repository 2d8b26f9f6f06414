/*
 * Tracks wired headset plug events in PlayerConstants.IS_HEADPHONE_PLUGGED. On unplug it also sets
 * the shared player's volume to full on both channels and saves tune mode 2 in
 * EqualizerTunePrefrences.
 */
package com.pelnotra.free.download.ServiceBroadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.pelnotra.free.download.Object.PlayerConstants;
import com.pelnotra.free.download.Prefrences.EqualizerTunePrefrences;

public class CheckMusicIntentReceiver extends BroadcastReceiver {

	EqualizerTunePrefrences equalizerTunePrefrences;
	
    public CheckMusicIntentReceiver()
    {}

    @Override
    public void onReceive(Context context, Intent intent) {
    	// Made anew for each broadcast from the delivered context.
    	equalizerTunePrefrences = new EqualizerTunePrefrences(context);
        //Handles the wired headset changes
        if(intent.getAction().equals(Intent.ACTION_HEADSET_PLUG))
        {
            // 0 means unplugged and 1 plugged; a missing extra gives -1 and falls to the default
            // branch.
            int state = intent.getIntExtra("state", -1);
            switch (state) {
                case 0:
                    Log.d("", "unPlugged");
                    PlayerConstants.IS_HEADPHONE_PLUGGED = false;
                    
                    // The volume reset is skipped while the static player is null.
                    if(SongService.mp!=null)
                    SongService.mp.setVolume(1, 1);
                    equalizerTunePrefrences.setEqualizerTune(2);
                    break;
                case 1:
                    Log.d("", "Plugged");
                    PlayerConstants.IS_HEADPHONE_PLUGGED = true;
                    break;
                default:
                    Log.d("", "I have no idea what the headset state is");
            }

        }
    }
}
