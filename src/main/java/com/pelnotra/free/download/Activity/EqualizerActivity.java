/*
 * Shows the equalizer screen. It loads EqualizerFragment into the layout, and a toolbar switch
 * turns the effects on or off. The switch listener saves the choice in EqualizerPrefrence and
 * writes straight into static objects held elsewhere: the fragment's equalizer and knobs, and
 * SongService.mBassBoost. About 200 ms after creation, a posted task reads the saved choice back
 * and sets the switch and effects to match, so a reopened screen shows the last state. Turning the
 * switch on also loads an interstitial ad about one time in four.
 */
package com.pelnotra.free.download.Activity;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.pelnotra.free.download.Fragments.EqualizerFragment;
import com.pelnotra.free.download.Object.Constant;
import com.pelnotra.free.download.Prefrences.AnglePrefrences;
import com.pelnotra.free.download.Prefrences.BassAnglePrefrences;
import com.pelnotra.free.download.Prefrences.EqualizerPrefrence;
import com.pelnotra.free.download.Prefrences.VirtualizerPrefrence;
import com.pelnotra.free.download.R;
import com.pelnotra.free.download.ServiceBroadcast.SongService;

import java.util.Random;

public class EqualizerActivity  extends AppCompatActivity {
    Toolbar toolbar;
    SwitchCompat equalizer_switch;
    /**
     * Used only to post the delayed restore of the saved switch state.
     */
    Handler handler;
    AnglePrefrences anglePrefrences;
    BassAnglePrefrences bassAnglePrefrences;
    VirtualizerPrefrence virtualizerPrefrence;
    /**
     * Holds the on/off choice that the switch listener writes and the delayed task reads back
     * through isEqualizerOn.
     */
    EqualizerPrefrence equalizerPrefrence;
    /**
     * Replaced with a new ad object on each call to firsttimeloadad.
     */
    InterstitialAd interstitialAds;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_navigation_layout);
        virtualizerPrefrence=new VirtualizerPrefrence(this);
        anglePrefrences=new AnglePrefrences(this);
        bassAnglePrefrences=new BassAnglePrefrences(this);
        equalizerPrefrence=new EqualizerPrefrence(this);
        handler=new Handler();
            // The status bar color call exists only from API 21, so older devices keep their
            // default bar.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                Window window  = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(ContextCompat.getColor(getApplicationContext(),R.color.colorPrimaryDark));
            }

        toolbar=(Toolbar)findViewById(R.id.toolbar);
        equalizer_switch=(SwitchCompat)findViewById(R.id.equalizer_switch);
        equalizer_switch.setVisibility(View.VISIBLE);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.back);
        getSupportActionBar().setTitle(getString(R.string.equalizer));
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.main_content, EqualizerFragment.newInstance());
        // commit only schedules the transaction, so the fragment's static fields may not be set
        // when onCreate returns, which is why the state restore below is delayed.
        ft.commit();
        equalizer_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    if (isChecked) {

                        Random rand = new Random();
                        // nextInt(4) returns 0 to 3, so the i == 2 case takes the ad path about
                        // one time in four.
                        int i = rand.nextInt(4);

                        Log.e("call_hystory_main", "main activity" + i);


                        if (i == 2) {




                            firsttimeloadad();


                        }

                        // The choice is saved first, so it persists even if the effect calls below
                        // throw.
                        equalizerPrefrence.onEqualizer(isChecked);
                        EqualizerFragment.setBlockerVisibility(View.GONE);
                        // The static effect objects may not exist yet, so any exception here is
                        // printed and the rest of the block is skipped.
                        try {
                            // Each band from 0 up to EQUALIZER_SEEKBAR_COUNT - 1 gets the same
                            // level, 5.
                            for (short band=0; band< Constant.EQUALIZER_SEEKBAR_COUNT;band++){
                                EqualizerFragment.equalizer.setBandLevel(band,(short)5);
                            }
                            int bass = Constant.getBass(EqualizerActivity.this);
                            // When getBass returns -1 there is no saved strength, so the bass
                            // boost is left as it was.
                            if (bass != -1) {
                                SongService.mBassBoost.setEnabled(true);
                                SongService.mBassBoost.setStrength(
                                        (short) bass
                                );
                            }

                                EqualizerFragment.knob_bass.setEnabled(true);
                                // Knob progress is the saved strength divided by ten with integer
                                // division, so 500 gives 50, and -1 gives 0.
                                EqualizerFragment.knob_bass.setProgress(Constant.getBass(EqualizerActivity.this)/10);

                            // The virtualizer knob is restored from its own saved progress, not
                            // read from an effect.
                            EqualizerFragment.knob_virtualizer.setEnabled(true);
                            EqualizerFragment.knob_virtualizer.setProgress(virtualizerPrefrence.getVirtualizerProgress());
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }


                    } else {
                        // On the off path, the saved choice and the knobs are cleared before the
                        // effect calls, so the screen shows the off state even if those calls
                        // fail.
                        equalizerPrefrence.onEqualizer(isChecked);
                        EqualizerFragment.knob_bass.setEnabled(false);
                        EqualizerFragment.knob_bass.setProgress(0);
                        EqualizerFragment.knob_virtualizer.setEnabled(false);
                        EqualizerFragment.knob_virtualizer.setProgress(0);
                        EqualizerFragment.setBlockerVisibility(View.VISIBLE);
                        try {
                            // Instead of band levels, the off state uses preset 0 and a fixed bass
                            // strength of 52.
                            EqualizerFragment.equalizer.usePreset((short) 0);
                            SongService.mBassBoost.setStrength((short) 52);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                    }
            }
        });
        // Runs 200 ms after onCreate so the committed fragment has time to set its static fields.
        // setChecked fires the listener above whenever it changes the switch, so turning the
        // switch on here can also trigger the ad chance.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // Mirrors the listener's on and off branches for the effects, but leaves the knobs
                // alone.
                if(equalizerPrefrence.isEqualizerOn()){
                    equalizer_switch.setChecked(true);
                    EqualizerFragment.setBlockerVisibility(View.GONE);
                    try {
                        for (short band=0; band< Constant.EQUALIZER_SEEKBAR_COUNT;band++){
                            EqualizerFragment.equalizer.setBandLevel(band,(short)5);
                        }
                        int bass = Constant.getBass(EqualizerActivity.this);
                        if (bass != -1) {
                            SongService.mBassBoost.setEnabled(true);
                            SongService.mBassBoost.setStrength(
                                    (short) bass
                            );
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                else {
                    equalizer_switch.setChecked(false);
                    EqualizerFragment.setBlockerVisibility(View.VISIBLE);
                    try {
                        EqualizerFragment.equalizer.usePreset((short) 0);
                        SongService.mBassBoost.setStrength((short) 52);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }



            }
        },200);
    }

    public static void updateUI(boolean change) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's back icon arrives as android.R.id.home and acts like the back key, while
        // the return value still comes from super.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Builds a fresh interstitial, starts its load, and shows it from onAdLoaded once it is ready.
     * A failed load only passes the error code on to ToastAdListener.
     */
    public void firsttimeloadad(){

        interstitialAds = new InterstitialAd(getApplicationContext());
        interstitialAds.setAdUnitId(getResources().getString(R.string.intersial_id));

        interstitialAds.loadAd(new AdRequest.Builder().build());

        interstitialAds.setAdListener(new ToastAdListener(getApplicationContext()){
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // show is called only when the ad reports that it is loaded.
                if (interstitialAds.isLoaded()) {
                    interstitialAds.show();
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }
        });
    }

}
