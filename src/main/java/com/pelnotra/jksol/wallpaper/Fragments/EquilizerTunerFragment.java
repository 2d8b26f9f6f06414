/*
 * Lets the user route playback to the left headphone channel, the right one or both, and shows the
 * current song's album art. The choice is stored in EqualizerTunePrefrences as 1, 2 or 3 and
 * applied through setVolume on the static SongService.mp player when one exists. The channel
 * buttons sit in a section shown only while PlayerConstants.IS_HEADPHONE_PLUGGED is set, and the
 * public headsetPlugged and headsetUnplugged methods show or hide that section later. onCreate
 * must run before onCreateView, because checkMode and the click handlers read the preferences it
 * creates.
 */
package com.pelnotra.jksol.wallpaper.Fragments;

import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelnotra.free.download.Object.PlayerConstants;
import com.pelnotra.free.download.Object.Song_Detail;
import com.pelnotra.free.download.Object.UtilFunctions;
import com.pelnotra.jksol.wallpaper.Prefrences.EqualizerTunePrefrences;
import com.pelnotra.jksol.wallpaper.R;
import com.pelnotra.free.download.ServiceBroadcast.CustomNotification;
import com.pelnotra.free.download.ServiceBroadcast.MusicIntentReceiver;
import com.pelnotra.free.download.ServiceBroadcast.SongService;

public class EquilizerTunerFragment extends Fragment {

    View view;
    ImageView ivMain;
    TextView volLeft, volNormal, volRight, rr;
    /**
     * Created in onCreate and read by checkMode, the three click handlers and headsetUnplugged.
     */
    EqualizerTunePrefrences equalizerTunePrefrences;
    LinearLayout rlVol;
    /**
     * Replaced on every onCreateView, so onDestroyView always unregisters the receiver from the
     * latest view.
     */
    private MusicIntentReceiver myReceiver;
    CustomNotification customNotification;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        equalizerTunePrefrences = new EqualizerTunePrefrences(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The receiver that onCreateView registered goes with its view.
        getActivity().unregisterReceiver(myReceiver);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.equilizer_tuner_layout, container, false);
        ivMain = (ImageView) view.findViewById(R.id.ivMain);
        // A new headset-plug receiver is registered on the host activity each time this view is
        // created, and unregistered in onDestroyView.
        myReceiver = new MusicIntentReceiver();
        IntentFilter filter = new IntentFilter("android.intent.action.HEADSET_PLUG");
        getActivity().registerReceiver(myReceiver, filter);
        rlVol = (LinearLayout) view.findViewById(R.id.ll_headset);
        rr = (TextView) view.findViewById(R.id.rr);
        // When no headphone is flagged, the section keeps the visibility the layout gives it, and
        // only the toast is shown.
        if (PlayerConstants.IS_HEADPHONE_PLUGGED) {
            rr.setVisibility(View.VISIBLE);
            rlVol.setVisibility(View.VISIBLE);
        } else {
            Toast.makeText(getActivity(), "Please attach HeadPhone to see options", Toast.LENGTH_SHORT).show();
        }
        volLeft = (TextView) view.findViewById(R.id.volLeft);
        volNormal = (TextView) view.findViewById(R.id.volNormal);
        volRight = (TextView) view.findViewById(R.id.volRight);
        // Runs after the three buttons are looked up, since it sets their backgrounds.
        checkMode();
        // Tune values: 1 = left only, 2 = both channels, 3 = right only
        volLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                equalizerTunePrefrences.setEqualizerTune(1);
                setBackgroundTextViewDrawable(volLeft);
                setBackgroundPlain(volNormal);
                setBackgroundPlain(volRight);
                // The tune is saved even when there is no player. setVolume takes a left and a
                // right gain from 0.0 to 1.0, so (1.0, 0.0) leaves only the left channel sounding.
                if (SongService.mp != null)
                    SongService.mp.setVolume(1.0f, 0.0f);
            }
        });
        volNormal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                equalizerTunePrefrences.setEqualizerTune(2);
                setBackgroundTextViewDrawable(volNormal);
                setBackgroundPlain(volLeft);
                setBackgroundPlain(volRight);
                if (SongService.mp != null)
                    SongService.mp.setVolume(1.0f, 1.0f);
            }
        });
        volRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                equalizerTunePrefrences.setEqualizerTune(3);
                setBackgroundTextViewDrawable(volRight);
                setBackgroundPlain(volNormal);
                setBackgroundPlain(volLeft);
                if (SongService.mp != null)
                    SongService.mp.setVolume(0.0f, 1.0f);
            }
        });
        customNotification = new CustomNotification(getActivity());
        // Runs after ivMain is found, because updateUi sets its background.
        updateUi();
        return view;
    }

    /**
     * Highlights the button for the saved tune, but only while a player exists, and it leaves the
     * other buttons' backgrounds untouched. Any value other than 1, 2 or 3 falls to the default
     * case; for example 0 highlights the normal button.
     */
    private void checkMode() {
        if (SongService.mp != null) {
            switch (equalizerTunePrefrences.getEqualizerTune()) {
                case 1:
                    setBackgroundTextViewDrawable(volLeft);
                    break;
                case 2:
                    setBackgroundTextViewDrawable(volNormal);
                    break;
                case 3:
                    setBackgroundTextViewDrawable(volRight);
                    break;
                default:
                    setBackgroundTextViewDrawable(volNormal);
                    break;
            }
        }
    }

    /**
     * Takes the song at PlayerConstants.SONG_NUMBER from SONGS_LIST and loads its art by albumId,
     * using default_album_art when none comes back. Any exception, such as an index past the end
     * of an empty list, is printed and leaves the image as it was.
     */
    public void updateUi() {
        try {
            Song_Detail data = PlayerConstants.SONGS_LIST.get(PlayerConstants.SONG_NUMBER);
            Bitmap albumArt = UtilFunctions.getAlbumart(getActivity(), data.albumId);
            BitmapDrawable bd;
            if (albumArt == null) {

                Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.default_album_art);
                bd = new BitmapDrawable(getResources(), bmp);

            } else {
                bd = new BitmapDrawable(getResources(), albumArt);
            }

            // setBackground exists only from API 16 (JELLY_BEAN), so older devices use
            // setBackgroundDrawable.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                ivMain.setBackgroundDrawable(bd);
            } else {
                ivMain.setBackground(bd);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Only shows the section again and does not re-apply the saved tune to the player.
     */
    public void headsetPlugged() {
        rlVol.setVisibility(View.VISIBLE);
        rr.setVisibility(View.VISIBLE);
        Toast.makeText(getActivity(), "Headset plugged in! Now you can set left or right speaker play in Headset", Toast.LENGTH_SHORT).show();
    }

    /**
     * Resets playback to both channels at full gain, stores tune 2 and highlights the normal
     * button. The try block means a failure, for example if the views are not created yet, is
     * printed and the remaining steps are skipped.
     */
    public void headsetUnplugged() {

        try {
            rlVol.setVisibility(View.GONE);
            rr.setVisibility(View.GONE);
            Toast.makeText(getActivity(), "Headset unplugged in!", Toast.LENGTH_SHORT).show();
            if (SongService.mp != null)
                SongService.mp.setVolume(1.0f, 1.0f);
            equalizerTunePrefrences.setEqualizerTune(2);
            setBackgroundPlain(volLeft);
            setBackgroundPlain(volRight);
            setBackgroundTextViewDrawable(volNormal);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sets the plain_bg drawable.
     */
    public void setBackgroundPlain(TextView tv) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.plain_bg));
        } else {
            tv.setBackground(getResources().getDrawable(R.drawable.plain_bg));
        }
    }

    /**
     * Marks the selected button with red_border_vol. Each click handler pairs it with
     * setBackgroundPlain on the other two buttons.
     */
    public void setBackgroundTextViewDrawable(TextView tv) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.red_border_vol));
        } else {
            tv.setBackground(getResources().getDrawable(R.drawable.red_border_vol));
        }
    }

}
