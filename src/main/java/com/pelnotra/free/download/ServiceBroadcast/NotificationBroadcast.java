/*
 * Turns media buttons and the notification's own button broadcasts into player actions. Headset
 * and media keys act on key-down, going through Controls and then rebuilding the notification. The
 * notification actions drive the static SongService.mp directly, update
 * PlayerConstants.SONG_PAUSED and PhonecallReceiver.isPlaySong, rebuild the notification and
 * refresh MusicPlayerActivity and HeadphoneActivity. Screen updates are wrapped in try blocks, so
 * a failing screen call is only logged.
 */
package com.pelnotra.free.download.ServiceBroadcast;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.pelnotra.free.download.Activity.HeadphoneActivity;
import com.pelnotra.free.download.Activity.MusicPlayerActivity;
import com.pelnotra.free.download.Object.Controls;
import com.pelnotra.free.download.Object.PlayerConstants;
import com.pelnotra.free.download.Object.Song_Detail;
import com.pelnotra.free.download.R;

public class NotificationBroadcast extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		// A fresh notification builder for each broadcast, used by every branch that redraws the
		// notification.
		CustomNotification customNotification = new CustomNotification(context);
		Log.e("trgdfgggfggdfg", "pause");
		if(intent.getAction().equals(Intent.ACTION_MEDIA_BUTTON)){
			// A key press arrives as a down event then an up event; only the down event acts, so
			// one press toggles or skips once.
			KeyEvent event = (KeyEvent)intent.getExtras().get(Intent.EXTRA_KEY_EVENT);

			// Checks for Key Events
			if(event.getAction() == KeyEvent.ACTION_DOWN){

				// Handles all the key events
				switch(event.getKeyCode()){
				
				// The notification is rebuilt after Controls runs, so it reflects whichever track
				// Controls left current.
				case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
						Log.d("TAG", "TAG: KEYCODE_MEDIA_PREVIOUS");
						
						Controls.previous_Control(context);
						
						customNotification.GenerateCustomNotification();

					break;

				case KeyEvent.KEYCODE_MEDIA_NEXT:
						Log.d("TAG", "TAG: KEYCODE_MEDIA_NEXT");
						
						Controls.next_Control(context);
						
						customNotification.GenerateCustomNotification();

					break;

				// The headset hook and play/pause keys share one toggle: SONG_PAUSED false leads
				// to pause, true leads to play.
				case KeyEvent.KEYCODE_HEADSETHOOK:
				case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:

						if(!PlayerConstants.SONG_PAUSED){
							
							Controls.pauseControl(context);

							
							try {
								// Refreshes the slide panel button; any exception is logged and
								// the key press still takes effect.
								MusicPlayerActivity.changeSlidePanelButton();
						} catch (Exception e) {
							Log.e("sgdgdfgdfbg", String.valueOf(e));
						}
							Log.e("try", "pause");
						} else {
							
							Controls.playControl(context);

							try {
								MusicPlayerActivity.changeSlidePanelButton();
						} catch (Exception e) {
							Log.e("sgdgdfgdfbg", String.valueOf(e));
						}
							Log.e("try", "play");
						}

					break;

				// Stop is only logged; playback is left as it is.
				case KeyEvent.KEYCODE_MEDIA_STOP:
					Log.e("Stop", "stop");
					break;
				}
			}

		}else{
        try {
						// Play from the notification: isPlaySong becomes true, so
						// PhonecallReceiver may resume the song after a call.
						if (intent.getAction().equals("com.tutorialsface.audioplayer.play")) {
							Log.e("try1", "play");

							PhonecallReceiver.isPlaySong = true;
							// state is read from the play string, so the first comparison matches
							// and the start branch runs.
							String state = context.getResources().getString(R.string.play);
							if (state.equalsIgnoreCase(context.getResources().getString(R.string.play))) {
								PlayerConstants.SONG_PAUSED = false;
								Log.e("try1", "false");
								if (SongService.currentVersionSupportLockScreenControls) {
								}
								// Starts the static player directly, without going through
								// Controls.
								SongService.mp.start();
							} else if(state.equalsIgnoreCase(context.getResources().getString(R.string.pause))){
								PlayerConstants.SONG_PAUSED = true;
								Log.e("try1", "true");
								if (SongService.currentVersionSupportLockScreenControls) {
								}
								SongService.mp.pause();
								
							}

							// Displays Notification
							customNotification.GenerateCustomNotification();
							try {
								MusicPlayerActivity.changeSlidePanelButton();
                        } catch (Exception e) {
                            Log.e("sgdgdfgdfbg", String.valueOf(e));
                        }
							Log.d("TAG", "TAG Pressed: " + state);
                  }else if (intent.getAction().equals("com.tutorialsface.audioplayer.pause")) {// Checks for the pause broadcast
                    	// Pause from the notification clears isPlaySong, so PhonecallReceiver will
                    	// not resume this song when a call ends.
                    	Log.e("try1", "pause");
                        PhonecallReceiver.isPlaySong = false;
                        // state is the pause string, so the second comparison matches and the
                        // player is paused.
                        String state = context.getResources().getString(R.string.pause);
                        if (state.equalsIgnoreCase(context.getResources().getString(R.string.play))) {
                        	PlayerConstants.SONG_PAUSED = false;
                        	if (SongService.currentVersionSupportLockScreenControls) {
                        		
                        		Log.e("playing", "play");
                        	}
                        	SongService.mp.start();
                        } else if(state.equalsIgnoreCase(context.getResources().getString(R.string.pause))){
                        	PhonecallReceiver.isPlaySong = false;
                        	PlayerConstants.SONG_PAUSED = true;
                        	try{
	                        	if (SongService.currentVersionSupportLockScreenControls) {
	                        		Log.e("playing", "pause");
	                        		}
                        	}catch (NullPointerException e){}
                        	SongService.mp.pause();
                        }
                        // Displays Notification
                        customNotification.GenerateCustomNotification();
                        try {
							MusicPlayerActivity.changeSlidePanelButton();
	                } catch (Exception e) {
	                    Log.e("sgdgdfgdfbg", String.valueOf(e));
	                }
                        Log.d("TAG", "TAG Pressed: " + state);
                  		} else if (intent.getAction().equals("com.tutorialsface.audioplayer.next")) {// Checks for next broadcast
                    // obj is read after next_Control, so it is the track at the updated
                    // SONG_NUMBER.
                    Controls.next_Control(context);
                    Song_Detail obj = PlayerConstants.SONGS_LIST.get(PlayerConstants.SONG_NUMBER);
    				String songpath = obj.path;
    				
    				MusicPlayerActivity.updateUI();
					HeadphoneActivity.updateUI(true);
    	      	    
    	        	// Global SONG.CHANGE broadcast for listeners of track changes;
    	        	// SongChaneBroadcast relays the same action.
    	        	context.sendBroadcast(new Intent("SONG.CHANGE"));
    				
        	      	// Displays Notification
        				customNotification.GenerateCustomNotification();
        				
        				// playSong runs after the notification is rebuilt, with the path and
        				// detail of the new track.
        				customNotification.playSong(songpath,obj);

        	      	}else if (intent.getAction().equals("com.tutorialsface.audioplayer.delete")) {// Checks for the cancel broadcast
                		
		                        
		                        try {
		        					// Resets the mini player to show Play before the service is
		        					// stopped.
		        					MusicPlayerActivity.linearLayoutPlay.setVisibility(View.GONE);
		        					MusicPlayerActivity.Play.setVisibility(View.VISIBLE);
		        						MusicPlayerActivity.Pause.setVisibility(View.GONE);
		        				} catch (Exception e1) {
		        					e1.printStackTrace();
		        				}
		                        Log.e("Stop1", "stop");
		                        // On API 19 the service flag isclose is also set to true and the
		                        // views are reset again; on other versions the slide panel button
		                        // is refreshed instead.
		                        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT)
		                        {
		                        	Log.e("stopservice", String.valueOf(SongService.isclose));
		                        	
		                        		context.stopService(new Intent(context,SongService.class));
		                                 NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		                                 // Removing the notification by its fixed id leaves no
		                                 // controls for the stopped player.
		                                 mNotificationManager.cancel(CustomNotification.NOTIFICATION_ID);
		                                 SongService.isclose=true;
		                        			try {
		                    					MusicPlayerActivity.linearLayoutPlay.setVisibility(View.GONE);
		                    					MusicPlayerActivity.Play.setVisibility(View.VISIBLE);
		                    						MusicPlayerActivity.Pause.setVisibility(View.GONE);
		                    				} catch (Exception e) {
		                    					Log.e("sgdgdfgdfbg", String.valueOf(e));
		                    				}
		                        	}
                        	 else
                        	{
                        		Log.e("stopservice21", "stopservice");
                        		context.stopService(new Intent(context,SongService.class));
                                 NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                                 mNotificationManager.cancel(CustomNotification.NOTIFICATION_ID);
                                 try {
                 					MusicPlayerActivity.changeSlidePanelButton();
                         } catch (Exception e) {
                             Log.e("sgdgdfgdfbg", String.valueOf(e));
                         }

                        	}
                        }else if (intent.getAction().equals("com.tutorialsface.audioplayer.previous")) {// Checks for previous broadcast
                        	// Same order as next: change track, read it at SONG_NUMBER, refresh
                        	// the screens, broadcast, rebuild the notification, play.
                        	Controls.previous_Control(context);
        					Song_Detail obj = PlayerConstants.SONGS_LIST.get(PlayerConstants.SONG_NUMBER);
        					String songpath = obj.path;
        					
        					MusicPlayerActivity.updateUI();
        					HeadphoneActivity.updateUI(true);
        					
        		        	context.sendBroadcast(new Intent("SONG.CHANGE"));
        	      	    	// Displays Notification
        					customNotification.GenerateCustomNotification();
        					
        					customNotification.playSong(songpath,obj);
        	      	      }

                }catch (NullPointerException e){
					// If SongService.mp is null, start or pause throws here, and the trace is
					// printed instead of ending the receiver with an exception.
					e.printStackTrace();
				}
				catch (RuntimeException run){
					// Any other runtime failure, such as an index outside SONGS_LIST, is handled
					// the same way.
					run.printStackTrace();
				}
		         
		}
        
        
	}
	
	
	/**
	 * Returns this receiver's fully qualified class name, e.g.
	 * com.pelnotra.free.download.ServiceBroadcast.NotificationBroadcast.
	 */
	public String ComponentName(){
		return getClass().getName();
	}
}
