/*
 * Pauses music for phone calls and resumes it afterwards. Each broadcast makes sure one static
 * call-state listener is registered. That listener is an inner object of the first receiver, so it
 * keeps using that receiver's context, notification builder and isPlay flag for the rest of the
 * process. Pausing needs isPlaySong, set by NotificationBroadcast's play and pause actions, and a
 * running SongService.
 */
package com.pelnotra.free.download.ServiceBroadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.pelnotra.free.download.Activity.MusicPlayerActivity;
import com.pelnotra.free.download.Object.PlayerConstants;
import com.pelnotra.free.download.Object.UtilFunctions;
import com.pelnotra.free.download.R;

public class PhonecallReceiver extends BroadcastReceiver {

	boolean isServiceRunning;

	 /**
	  * Set true by the notification's play action and false by its pause action; the listener acts
	  * only while it is true.
	  */
	 public static boolean isPlaySong = false;

	Context context;
	 
	CustomNotification customNotification;
	@Override
    public void onReceive(Context con, Intent intent) {
		
		this.context = con;
		
    	// A new builder for each broadcast, but the existing listener keeps the one from the
    	// receiver that created it.
    	customNotification = new CustomNotification(con);
    	
			checkCallState(con);
    }

	/**
	 * Remembers that the listener itself paused the song for a call, so a later call state does
	 * not pause again and IDLE knows to resume.
	 */
	boolean isPlay = false;

	// The one listener of the process: it hears every call state from then on, so a later
	// broadcast adds no other.
	public static MyPhoneStateListener PhoneListener;

	 public void checkCallState(Context context) {
		 
		 TelephonyManager tmgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);  
		 if (PhoneListener == null) {
			 PhoneListener = new MyPhoneStateListener();
			 tmgr.listen(PhoneListener, PhoneStateListener.LISTEN_CALL_STATE);
		 }
		 
	    	}

	 public class MyPhoneStateListener extends PhoneStateListener {                  
		 
		  private String TAG = "callState";                   
		 
		  @Override                        
		 
		  public void onCallStateChanged(int state, String incomingNumber) {              

		    switch (state) {                      
		 
		    case TelephonyManager.CALL_STATE_IDLE:                          
		 
			// Traced: a ring with a number pauses and sets isPlay; OFFHOOK then skips because
			// isPlay is set; IDLE clears isPlay and restarts the player if SongService still runs.
			isServiceRunning = UtilFunctions.isServiceRunning(SongService.class.getName(),context);
			
			if(isPlay && isPlaySong){
				isPlay = false;
				if(isServiceRunning){
					if(!SongService.mp.isPlaying())
					{
						SongService.mp.start();
					}
					PlayerConstants.SONG_PAUSED = false;
					customNotification.GenerateCustomNotification();
					// UPdate Button Picture
					MusicPlayerActivity.changeButton();
					}
				
			 }
			
		 
		    break;           
		 
		    case TelephonyManager.CALL_STATE_OFFHOOK:                                 
		              
		    	isServiceRunning = UtilFunctions.isServiceRunning(SongService.class.getName(),context);
		    	
		    	// Covers calls that go off-hook without a ringing event first, such as outgoing
		    	// calls.
		    	if(isPlaySong && !isPlay && isServiceRunning){
		    		// state2 is the pause string compared with itself, so the pause branch runs.
		    		String state2 = context.getResources().getString(R.string.pause);
		    		if (state2.equalsIgnoreCase(context.getResources().getString(R.string.pause))) {
		    			PlayerConstants.SONG_PAUSED = true;
		    			SongService.mp.pause();
		    			isPlay = true;
		    		}
		    		
		    		customNotification.GenerateCustomNotification();
		    		
		    		MusicPlayerActivity.changeButton();
		    	}
		 
		    break;              
		 
		    case TelephonyManager.CALL_STATE_RINGING:
		    	
		    	// A ring with a null or empty number pauses nothing; the song keeps playing until
		    	// the OFFHOOK state pauses it.
		    	if (incomingNumber == null || incomingNumber.equals(""))
			    {
			 
			    }else{
		    	
			    	
			    	isServiceRunning = UtilFunctions.isServiceRunning(SongService.class.getName(),context);
					
					if(isPlaySong && !isPlay){
						if(isServiceRunning){
	
							String state1 = context.getResources().getString(R.string.pause);
							if (state1.equalsIgnoreCase(context.getResources().getString(R.string.pause))) {
								PlayerConstants.SONG_PAUSED = true;
								Log.e("try", "true");
					
								SongService.mp.pause();
								isPlay = true;
							}else{
								PlayerConstants.SONG_PAUSED = true;
								Log.e("try", "true");
								SongService.mp.pause();
								isPlay = true;
							}
							
							customNotification.GenerateCustomNotification();
							
							MusicPlayerActivity.changeButton();
						}    
					}
			    
			    }
			    
		    
		    break;         
		 
		    }         
		 
		    }     
		 
		    }; 

}
