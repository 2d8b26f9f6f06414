/*
 * Tracks headset plug events. It copies the plug state into PlayerConstants.IS_HEADPHONE_PLUGGED.
 * On unplug, it also resets the player volume to full on both channels and stores equalizer mode 2
 * through EqualizerTunePrefrences. Other actions are ignored.
 */
package com.pelnotra.jksol.wallpaper.ServiceBroadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.pelnotra.free.download.Object.PlayerConstants;
import com.pelnotra.free.download.ServiceBroadcast.SongService;
import com.pelnotra.jksol.wallpaper.Prefrences.EqualizerTunePrefrences;

public class CheckMusicIntentReceiver extends BroadcastReceiver {

    EqualizerTunePrefrences equalizerTunePrefrences;

    @Override
    public void onReceive(Context context, Intent intent) {
        equalizerTunePrefrences = new EqualizerTunePrefrences(context);

        if (intent.getAction().equals("android.intent.action.HEADSET_PLUG")) {

            // The extra is 0 for unplugged and 1 for plugged; -1 marks a missing extra, which
            // falls through to the default case.
            int state = intent.getIntExtra("state", -1);
            switch (state) {
                case 0:
                    Log.d("", "unPlugged");
                    PlayerConstants.IS_HEADPHONE_PLUGGED = false;
                    // The player may not exist yet, so the volume is reset only after it has been
                    // created.
                    if (SongService.mp != null) {
                        SongService.mp.setVolume(1.0f, 1.0f);

                    }
                    // Written on every unplug, replacing any mode chosen earlier.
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
