/*
 * Shows a headphone channel selector (left only, both, right only) over the current song's album
 * art. onCreate creates the preferences store. onCreateView inflates the layout, registers a
 * MusicIntentReceiver for headset plug broadcasts on the host activity, and shows the selector
 * only when PlayerConstants.IS_HEADPHONE_PLUGGED is set. It then highlights the saved choice and
 * wires three buttons. Each button saves 1, 2 or 3 and sets left and right volume on the shared
 * SongService.mp player. headsetUnplugged hides the selector and resets to both channels, and
 * onDestroyView unregisters the receiver.
 */
package com.pelnotra.free.download.Fragments;

import android.content.Intent;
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
import com.pelnotra.free.download.Prefrences.EqualizerTunePrefrences;
import com.pelnotra.free.download.R;
import com.pelnotra.free.download.ServiceBroadcast.CustomNotification;
import com.pelnotra.free.download.ServiceBroadcast.MusicIntentReceiver;
import com.pelnotra.free.download.ServiceBroadcast.SongService;

public class EquilizerTunerFragment extends Fragment {
    View view;
    ImageView ivMain;
    EqualizerTunePrefrences equalizerTunePrefrences;
    /**
     * Created and registered in onCreateView and unregistered in onDestroyView; the same instance
     * must be passed to both calls, or unregisterReceiver throws.
     */
    private MusicIntentReceiver myReceiver;
    CustomNotification customNotification;
    LinearLayout rlVol;
    TextView rr;
    TextView volLeft,  volNormal, volRight;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built in onCreate so it already exists when onCreateView calls checkMode and when the
        // click handlers run.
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

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.equilizer_tuner_layout, container, false);
        ivMain = (ImageView) view.findViewById(R.id.ivMain);
        myReceiver = new MusicIntentReceiver();
        // ACTION_HEADSET_PLUG is a sticky broadcast, so a matching receiver is handed the last
        // plug state as soon as it registers.
        IntentFilter filter = new IntentFilter
                (Intent.ACTION_HEADSET_PLUG);

        getActivity().registerReceiver(myReceiver, filter);
        rlVol = (LinearLayout) view.findViewById(R.id.ll_headset);
        rr = (TextView) view.findViewById(R.id.rr);
        // With no headphones the two views keep the visibility set in the layout, and only the
        // toast is shown.
        if (PlayerConstants.IS_HEADPHONE_PLUGGED) {
            rr.setVisibility(View.VISIBLE);
            rlVol.setVisibility(View.VISIBLE);
        } else {
            Toast.makeText(getActivity(), "Please attach HeadPhone to see options", Toast.LENGTH_SHORT).show();
        }
        volLeft = (TextView) view.findViewById(R.id.volLeft);
        volNormal = (TextView) view.findViewById(R.id.volNormal);
        volRight = (TextView) view.findViewById(R.id.volRight);
        // Must run after the three buttons are looked up above, since it sets their backgrounds.
        checkMode();

        volLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Choice 1 silences the right channel: setVolume(1, 0). The choice is saved even
                // when no player exists, so checkMode can highlight it later.
                equalizerTunePrefrences.setEqualizerTune(1);
                setBackgroundTextViewDrawable(volLeft);
                setBackgroundPlain(volNormal);
                setBackgroundPlain(volRight);


                if (SongService.mp != null)
                    SongService.mp.setVolume(1, 0);
            }
        });

        volNormal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Choice 2 is the both-channels state; checkMode and headsetUnplugged also fall
                // back to it.
                equalizerTunePrefrences.setEqualizerTune(2);
                setBackgroundTextViewDrawable(volNormal);
                setBackgroundPlain(volLeft);
                setBackgroundPlain(volRight);

                if (SongService.mp != null)
                    SongService.mp.setVolume(1, 1);
            }
        });

        volRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Choice 3 mirrors choice 1, calling setVolume(0, 1) so only the right channel
                // plays.
                equalizerTunePrefrences.setEqualizerTune(3);
                setBackgroundTextViewDrawable(volRight);
                setBackgroundPlain(volNormal);
                setBackgroundPlain(volLeft);

                if (SongService.mp != null)
                    SongService.mp.setVolume(0, 1);
            }
        });
        customNotification = new CustomNotification(getActivity());
        updateUi();

        return view;
    }

    /**
     * Highlights the saved button only when a player exists; otherwise all three keep their layout
     * backgrounds. Any saved value other than 1, 2 or 3 highlights volNormal, so a saved 3 marks
     * volRight and a saved 0 marks volNormal. The other buttons are not reset here.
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
     * Reads the current song as SONGS_LIST at index SONG_NUMBER and loads its album art. If none
     * is found, it uses default_album_art. Any exception, such as an index outside an empty list,
     * is printed and leaves ivMain unchanged.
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
            // View.setBackground was added in API 16 (Jelly Bean); older devices need the
            // deprecated setBackgroundDrawable.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                ivMain.setBackgroundDrawable(bd);
            } else {
                ivMain.setBackground(bd);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void headsetPlugged() {
        rlVol.setVisibility(View.VISIBLE);
        rr.setVisibility(View.VISIBLE);
        Toast.makeText(getActivity(), "Headset plugged in! Now you can set left or right speaker play in Headset", Toast.LENGTH_SHORT).show();
    }

    /**
     * Restores full volume on both channels, saves choice 2 and highlights volNormal, so a later
     * plug-in starts from both channels. Any exception from these steps is printed, not thrown.
     */
    public void headsetUnplugged() {
        try {
            rlVol.setVisibility(View.GONE);
            rr.setVisibility(View.GONE);
            Toast.makeText(getActivity(), "Headset unplugged in!", Toast.LENGTH_SHORT).show();
            if (SongService.mp != null)
                SongService.mp.setVolume(1, 1);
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
     * Marks the selected button with red_border_vol; the click handlers pair it with
     * setBackgroundPlain on the other two.
     */
    public void setBackgroundTextViewDrawable(TextView tv) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.red_border_vol));
        } else {
            tv.setBackground(getResources().getDrawable(R.drawable.red_border_vol));
        }
    }
}
