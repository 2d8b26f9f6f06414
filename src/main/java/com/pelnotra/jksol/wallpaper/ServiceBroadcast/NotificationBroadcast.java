/*
 * Turns media-button presses and the notification's custom actions into player commands that act
 * on shared static state in PlayerConstants, SongService and the activities. Hardware keys are
 * handled only on key-down: play/pause toggles through Controls depending on SONG_PAUSED, while
 * next and previous switch tracks and rebuild the notification. The custom actions either start or
 * pause SongService.mp directly, step the track and refresh both activities and the notification,
 * or stop the service and cancel the notification. Calls that touch activity views are wrapped, so
 * a missing screen only logs.
 */
package com.pelnotra.jksol.wallpaper.ServiceBroadcast;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.pelnotra.jksol.wallpaper.Activity.HeadphoneActivity;
import com.pelnotra.free.download.Activity.MusicPlayerActivity;
import com.pelnotra.free.download.Object.Controls;
import com.pelnotra.free.download.Object.PlayerConstants;
import com.pelnotra.free.download.Object.Song_Detail;
import com.pelnotra.free.download.ServiceBroadcast.CustomNotification;
import com.pelnotra.free.download.ServiceBroadcast.PhonecallReceiver;
import com.pelnotra.free.download.ServiceBroadcast.SongService;
import com.pelnotra.jksol.wallpaper.R;

public class NotificationBroadcast extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {


        // Built once per broadcast so any branch can redraw the notification.
        CustomNotification customNotification = new CustomNotification(context);
        Log.e("trgdfgggfggdfg","pause");

        if (intent.getAction().equals(Intent.ACTION_MEDIA_BUTTON)) {
            KeyEvent keyEvent = (KeyEvent) intent.getExtras().get(Intent.EXTRA_KEY_EVENT);
            // Only ACTION_DOWN is handled, so a press that also delivers ACTION_UP toggles just
            // once.
            if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                switch (keyEvent.getKeyCode()) {
                    // The headset hook button shares the play/pause handling with the dedicated
                    // media key.
                    case KeyEvent.KEYCODE_HEADSETHOOK:
                    case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:


                         // SONG_PAUSED sets the direction: false (playing) leads to pause, true
                         // leads to play.
                         if (!PlayerConstants.SONG_PAUSED) {
                                Controls.pauseControl(context);
                             try {
                                 // A static call into the player screen; the catch keeps a missing
                                 // or destroyed activity from breaking the toggle, which has
                                 // already changed playback.
                                 MusicPlayerActivity.changeSlidePanelButton();
                             }catch (Exception e){
                                 Log.e("sgdgdfgdfbg",String.valueOf(e));
                             }

                             Log.e("try","pause");
                            } else {
                                Controls.playControl(context);

                             try {
                                 MusicPlayerActivity.changeSlidePanelButton();
                             }catch (Exception e){
                                 Log.e("sgdgdfgdfbg",String.valueOf(e));
                             }

                             Log.e("try","play");
                            }

                          break;
                    // The stop key is only logged, and playback continues.
                    case KeyEvent.KEYCODE_MEDIA_STOP:
                     Log.e("Stop","stop");

                    break;
                    case KeyEvent.KEYCODE_MEDIA_NEXT:
                        Log.d("TAG", "TAG: KEYCODE_MEDIA_NEXT");

                        // Unlike play/pause, track changes also redraw the notification.
                        Controls.next_Control(context);
                        customNotification.GenerateCustomNotification();

                        break;
                    case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                        Log.d("TAG", "TAG: KEYCODE_MEDIA_PREVIOUS");
                        Controls.previous_Control(context);
                        customNotification.GenerateCustomNotification();

                        break;
                }
            }
        } else {
            // A NullPointerException or other RuntimeException in any custom action below is
            // caught and printed. For example, this happens when SongService.mp is null.
            try {
                if (intent.getAction().equals("com.tutorialsface.audioplayer.play")) {
                    Log.e("try1","play");
                    // Records that play was chosen from the notification; the pause action sets it
                    // back to false.
                    PhonecallReceiver.isPlaySong = true;
                    String play = context.getResources().getString(R.string.play);

                    // play was read from R.string.play, so this test compares the text with
                    // itself, always holds, and the action starts playback.
                    if (play.equalsIgnoreCase(context.getResources().getString(R.string.play))) {
                        PlayerConstants.SONG_PAUSED = false;

                        Log.e("try1","false");
                            if (SongService.currentVersionSupportLockScreenControls) {
                            }
                            // If this throws, the notification and slide-panel refresh below are
                            // skipped.
                            SongService.mp.start();

                    } else if (play.equalsIgnoreCase(context.getResources().getString(R.string.pause))) {
                        PlayerConstants.SONG_PAUSED = true;


                        Log.e("try1","true");

                            if (SongService.currentVersionSupportLockScreenControls) {
                            }
                            SongService.mp.pause();

                    }


                    // Redrawn after the state change so its button matches SONG_PAUSED.
                    customNotification.GenerateCustomNotification();
                    try {
                        MusicPlayerActivity.changeSlidePanelButton();
                    }catch (Exception e){
                        Log.e("sgdgdfgdfbg",String.valueOf(e));
                    }
                    Log.d("TAG", "TAG Pressed: " + play);

                } else if (intent.getAction().equals("com.tutorialsface.audioplayer.pause")) {
                    Log.e("try1","pause");


                    PhonecallReceiver.isPlaySong =false;
                    String pause = context.getResources().getString(R.string.pause);

                    // The branch depends only on the two resource texts: if the pause text matches
                    // the play text ignoring case, the player starts; otherwise the second test
                    // holds and the player pauses.
                    if (pause.equalsIgnoreCase(context.getResources().getString(R.string.play))) {
                        PlayerConstants.SONG_PAUSED = false;

                            if (SongService.currentVersionSupportLockScreenControls) {
                                Log.e("playing", "play");

                            }
                            SongService.mp.start();

                    } else if (pause.equalsIgnoreCase(context.getResources().getString(R.string.pause))) {
                        PhonecallReceiver.isPlaySong =false;
                        PlayerConstants.SONG_PAUSED = true;
                        // This inner catch covers only the flag check; a null player still reaches
                        // the outer handler at the pause call.
                        try {

                            if (SongService.currentVersionSupportLockScreenControls) {
                                Log.e("playing", "pause");

                            }
                        }catch (NullPointerException e){
                        }
                            SongService.mp.pause();

                    }

                    customNotification.GenerateCustomNotification();
                    try {
                        MusicPlayerActivity.changeSlidePanelButton();
                    }catch (Exception e){
                        Log.e("sgdgdfgdfbg",String.valueOf(e));
                    }
                    Log.d("TAG", "TAG Pressed: " + pause);

                } else if (intent.getAction().equals("com.tutorialsface.audioplayer.next")) {

                    Controls.next_Control(context);
                    // The song is read after next_Control has run, so it reflects whatever
                    // SONG_NUMBER that call left. An out-of-range index throws
                    // IndexOutOfBoundsException, a RuntimeException caught below.
                    Song_Detail data = PlayerConstants.SONGS_LIST.get(PlayerConstants.SONG_NUMBER);
                    String path = data.path;
                    MusicPlayerActivity.updateUI();
                    HeadphoneActivity.updateUI(true);
                    // "SONG.CHANGE" goes out through context.sendBroadcast, so receivers outside
                    // the local broadcast manager get it too.
                    context.sendBroadcast(new Intent("SONG.CHANGE"));
                    customNotification.GenerateCustomNotification();
                    // Playback of the chosen path starts only after the UI and notification have
                    // been refreshed.
                    customNotification.playSong(path,data);
                } else if (intent.getAction().equals("com.tutorialsface.audioplayer.delete")) {

                    try {
                        // Hides the mini player and shows the play button before stopping, on
                        // every Android version.
                        MusicPlayerActivity.linearLayoutPlay.setVisibility(View.GONE);
                        MusicPlayerActivity.Play.setVisibility(View.VISIBLE);
                        MusicPlayerActivity.Pause.setVisibility(View.GONE);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    Log.e("Stop1","stop");

                    // On KitKat (API 19), the service is stopped, isclose is set to true and the
                    // views are reset again. Other versions refresh the slide panel instead and
                    // leave isclose unchanged.
                    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                        Log.e("stopservice", SongService.isclose + "");
                        context.stopService(new Intent(context, SongService.class));
                        NotificationManager nMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                        // cancel removes only a notification posted under this same id.
                        nMgr.cancel(CustomNotification.NOTIFICATION_ID);
                        SongService.isclose = true;
                        try {
                            MusicPlayerActivity.linearLayoutPlay.setVisibility(View.GONE);
                            MusicPlayerActivity.Play.setVisibility(View.VISIBLE);
                            MusicPlayerActivity.Pause.setVisibility(View.GONE);
                        }catch (Exception e){
                            Log.e("sgdgdfgdfbg",String.valueOf(e));
                        }
                    }else {
                        Log.e("stopservice21", "stopservice");
                        context.stopService(new Intent(context, SongService.class));
                        NotificationManager nMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                        nMgr.cancel(CustomNotification.NOTIFICATION_ID);
                        try {
                            MusicPlayerActivity.changeSlidePanelButton();
                        }catch (Exception e){
                            Log.e("sgdgdfgdfbg",String.valueOf(e));
                        }
                    }
                } else if (intent.getAction().equals("com.tutorialsface.audioplayer.previous")) {

                    // Mirrors the next action step for step, with previous_Control choosing the
                    // track.
                    Controls.previous_Control(context);
                    Song_Detail data = PlayerConstants.SONGS_LIST.get(PlayerConstants.SONG_NUMBER);
                    String path = data.path;
                    MusicPlayerActivity.updateUI();
                    HeadphoneActivity.updateUI(true);
                    context.sendBroadcast(new Intent("SONG.CHANGE"));
                    customNotification.GenerateCustomNotification();
                    customNotification.playSong(path,data);
                }

            } catch (NullPointerException e) {
                e.printStackTrace();
            }catch (RuntimeException e){
                e.printStackTrace();
            }

        }
    }

    public String ComponentName(){
        // Returns the fully qualified name of the runtime class, such as
        // "com.pelnotra.jksol.wallpaper.ServiceBroadcast.NotificationBroadcast" for this receiver.
        return this.getClass().getName();
    }

}
