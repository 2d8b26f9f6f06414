/*
 * Runs CheckMusicIntentReceiver's handling, then passes the intent's state extra to the static
 * HeadphoneActivity.equilizerTunerFragment as an unplug (0) or plug (1) call.
 */
package com.pelnotra.free.download.ServiceBroadcast;

import android.content.Context;
import android.content.Intent;

import com.pelnotra.free.download.Activity.HeadphoneActivity;

/**
 * Tracks the headset as CheckMusicIntentReceiver does and shows or hides the headphone screen's
 * channel options.
 */
public class MusicIntentReceiver extends CheckMusicIntentReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The parent runs first, so its handling happens even when the fragment is null and this
        // method returns early.
        super.onReceive(context, intent);
        if (HeadphoneActivity.equilizerTunerFragment == null) {
            return;
        }
        // A missing state extra gives -1, which matches no case, so the fragment is left
        // untouched.
        switch (intent.getIntExtra("state", -1)) {
            case 0:
                HeadphoneActivity.equilizerTunerFragment.headsetUnplugged();
                break;
            case 1:
                HeadphoneActivity.equilizerTunerFragment.headsetPlugged();
                break;
        }
    }
}
