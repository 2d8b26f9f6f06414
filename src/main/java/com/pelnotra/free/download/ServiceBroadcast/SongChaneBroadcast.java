/*
 * Relays every broadcast it receives as a new global SONG.CHANGE broadcast, the action
 * NotificationBroadcast also sends on a track change.
 */
package com.pelnotra.free.download.ServiceBroadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class SongChaneBroadcast extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {

     context.sendBroadcast(new Intent("SONG.CHANGE"));
	
	}

}
