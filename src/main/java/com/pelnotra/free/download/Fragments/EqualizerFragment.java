/*
 * Builds the equalizer screen on each onCreateView. It makes a new Equalizer and Virtualizer on
 * the current session, adds one SeekBar per band up to EQUALIZER_SEEKBAR_COUNT, and wires the bass
 * and virtualizer knobs. The effects sit in static fields so EqualizerActivity can reach them. The
 * bass boost belongs to SongService and is made here only when the service has none. Moving a knob
 * sets the effect and also saves the setting.
 */
package com.pelnotra.free.download.Fragments;

import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.Virtualizer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.pelnotra.free.download.Object.Constant;
import com.pelnotra.free.download.Prefrences.VirtualizerPrefrence;
import com.pelnotra.free.download.R;
import com.pelnotra.free.download.ServiceBroadcast.SongService;

/**
 * The equalizer bands, the bass knob and the virtualizer knob, on SongService's audio session (the
 * output mix, 0, while nothing plays). EqualizerActivity's switch enables them; a disabled knob
 * changes nothing, and the blocker covers the controls while the equalizer is off.
 */
public class EqualizerFragment extends Fragment {
    /**
     * Replaced with a new instance on each onCreateView.
     */
    public static Equalizer equalizer;
    public static Virtualizer virtualizer;
    public static SeekBar knob_bass, knob_virtualizer;
    static View blocker;

    public static EqualizerFragment newInstance() {
        return new EqualizerFragment();
    }

    /**
     * blocker is set in onCreateView, so this works only after the view has been made.
     */
    public static void setBlockerVisibility(int visibility) {
        blocker.setVisibility(visibility);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_equalizer, container, false);
        int session = SongService.mp != null ? SongService.mp.getAudioSessionId() : 0;
        // Priority 0, on the session chosen above.
        equalizer = new Equalizer(0, session);
        equalizer.setEnabled(true);
        virtualizer = new Virtualizer(0, session);
        virtualizer.setEnabled(true);
        // Made only when missing, so a boost the service already holds keeps its strength.
        if (SongService.mBassBoost == null) {
            SongService.mBassBoost = new BassBoost(0, session);
        }
        short[] range = equalizer.getBandLevelRange();
        final short minLevel = range[0];
        LinearLayout bands = (LinearLayout) view.findViewById(R.id.bands);
        // Stops at whichever is smaller: the bar count or the number of bands the device has.
        for (short i = 0; i < Constant.EQUALIZER_SEEKBAR_COUNT && i < equalizer.getNumberOfBands(); i++) {
            final short band = i;
            SeekBar bar = new SeekBar(getActivity());
            // The bar runs from 0 to max minus min; with a band range of -1500 to 1500 millibels
            // the max is 3000, and progress 1500 means level 0.
            bar.setMax(range[1] - minLevel);
            // Each band starts flat, at level 0.
            bar.setProgress(-minLevel);
            bar.setOnSeekBarChangeListener(new Knob() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Converts progress back to a level: progress 1000 with minLevel -1500 sets
                    // -500.
                    equalizer.setBandLevel(band, (short) (progress + minLevel));
                }
            });
            // Inserted at index i, so the bars come before any views the layout already holds in
            // bands.
            bands.addView(bar, i);
        }
        knob_bass = (SeekBar) view.findViewById(R.id.knob_bass);
        knob_virtualizer = (SeekBar) view.findViewById(R.id.knob_virtualizer);
        blocker = view.findViewById(R.id.blocker);
        // Off until EqualizerActivity's switch turns the equalizer on.
        knob_bass.setEnabled(false);
        knob_virtualizer.setEnabled(false);
        knob_bass.setOnSeekBarChangeListener(new Knob() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Setting progress in code still fires this listener, so the enabled check keeps
                // such moves on a disabled knob from reaching the boost.
                if (seekBar.isEnabled() && SongService.mBassBoost != null) {
                    // Strength is progress times 10, so progress 50 sets 500, and Constant.setBass
                    // saves the same value.
                    SongService.mBassBoost.setStrength((short) (progress * 10));
                    Constant.setBass(seekBar.getContext(), progress * 10);
                }
            }
        });
        knob_virtualizer.setOnSeekBarChangeListener(new Knob() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (seekBar.isEnabled()) {
                    virtualizer.setStrength((short) (progress * 10));
                    // Unlike the bass knob, this saves the raw progress rather than the strength.
                    new VirtualizerPrefrence(seekBar.getContext()).setVirtualizerProgress(progress);
                }
            }
        });
        return view;
    }

    /**
     * Empty touch callbacks, so each knob only needs to write onProgressChanged.
     */
    abstract static class Knob implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }
}
