/*
 * Screen that hosts the equalizer fragment and a toolbar switch that turns the equalizer, bass
 * boost and virtualizer on or off. It drives audio objects held in static fields of the fragment
 * and the song service, and it saves the on/off state through the equalizer preference. After the
 * fragment transaction, a delayed task restores the saved state into the switch and the audio
 * effects. Turning the switch on sometimes loads and shows an interstitial ad.
 */
package com.pelnotra.jksol.wallpaper.Activity;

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
import com.pelnotra.jksol.wallpaper.Object.Constant;
import com.pelnotra.jksol.wallpaper.Prefrences.AnglePrefrences;
import com.pelnotra.jksol.wallpaper.Prefrences.BassAnglePrefrences;
import com.pelnotra.jksol.wallpaper.Prefrences.EqualizerPrefrence;
import com.pelnotra.jksol.wallpaper.Prefrences.VirtualizerPrefrence;
import com.pelnotra.free.download.Activity.ToastAdListener;
import com.pelnotra.jksol.wallpaper.R;
import com.pelnotra.free.download.ServiceBroadcast.SongService;

import java.util.Random;

public class EqualizerActivity extends AppCompatActivity {
    Toolbar toolbar;
    SwitchCompat equalizer_switch;
    BassAnglePrefrences bassAnglePrefrences;
    VirtualizerPrefrence virtualizerPrefrence;
    AnglePrefrences anglePrefrences;
    EqualizerPrefrence equalizerPrefrence;
    /**
     * Created on the main thread in onCreate, so posted tasks run on the UI thread.
     */
    Handler handler;
    public static void updateUI(boolean isChangeFromService) {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_navigation_layout);
        virtualizerPrefrence = new VirtualizerPrefrence(EqualizerActivity.this);
        anglePrefrences = new AnglePrefrences(EqualizerActivity.this);
        bassAnglePrefrences = new BassAnglePrefrences(EqualizerActivity.this);
        equalizerPrefrence = new EqualizerPrefrence(EqualizerActivity.this);
        handler = new Handler();

        // setStatusBarColor exists only from API 21, so older devices keep the default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimaryDark));
        }

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        equalizer_switch = (SwitchCompat) findViewById(R.id.equalizer_switch);
        // The switch starts hidden in the shared layout and is shown here.
        equalizer_switch.setVisibility(View.VISIBLE);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.back);
        getSupportActionBar().setTitle(getString(R.string.equalizer));

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.main_content, EqualizerFragment.newInstance());
        // commit() is asynchronous, so the fragment and its static members are not ready when
        // onCreate returns; the delayed task below runs after this.
        ft.commit();

        equalizer_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                if (isChecked) {
                    // show an interstitial roughly one time in four
                    Random rand = new Random();
                    // nextInt(4) returns 0 to 3, so num equals 2 on about one in four switch-on
                    // events.
                    int num = rand.nextInt(4);
                    Log.e("call_hystory_main", "main activity" + num);
                    if (num == 2) {
                        firsttimeloadad();
                    }

                    // Saves the new state so that the delayed restore and later screens see it.
                    equalizerPrefrence.onEqualizer(isChecked);
                    EqualizerFragment.setBlockerVisibility(View.GONE);
                    try {
                        // Sets each band from 0 to EQUALIZER_SEEKBAR_COUNT - 1 to level 5.
                        for (short i = 0; i < Constant.EQUALIZER_SEEKBAR_COUNT; i++) {
                            EqualizerFragment.equalizer.setBandLevel(i, (short) 5);
                        }

                        int storedBass = Constant.getBass(EqualizerActivity.this);
                        // -1 is the value tested for when no bass strength is stored; in that case
                        // the bass boost is left as it is.
                        if (storedBass != -1) {
                            SongService.mBassBoost.setEnabled(true);
                            SongService.mBassBoost.setStrength((short) storedBass);
                        }
                        EqualizerFragment.knob_bass.setEnabled(true);
                        // The knob shows a tenth of the stored strength, for example 500 becomes
                        // 50; a stored -1 becomes 0 through integer division.
                        EqualizerFragment.knob_bass.setProgress(Constant.getBass(EqualizerActivity.this) / 10);

                        EqualizerFragment.knob_virtualizer.setEnabled(true);
                        EqualizerFragment.knob_virtualizer.setProgress(virtualizerPrefrence.getVirtualizerProgress());

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // The off state is saved before the UI and effects are touched, so it is kept
                    // even if the steps below throw.
                    equalizerPrefrence.onEqualizer(isChecked);
                    EqualizerFragment.knob_bass.setEnabled(false);
                    EqualizerFragment.knob_bass.setProgress(0);

                    EqualizerFragment.knob_virtualizer.setEnabled(false);
                    EqualizerFragment.knob_virtualizer.setProgress(0);

                    EqualizerFragment.setBlockerVisibility(View.VISIBLE);
                    try {
                        // Switching off applies preset 0 and sets the bass strength to 52, rather
                        // than disabling the bass boost.
                        EqualizerFragment.equalizer.usePreset((short) 0);
                        SongService.mBassBoost.setStrength((short) 52);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // Runs 200 ms later so that the fragment committed above can create its equalizer before
        // the saved state is applied.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (equalizerPrefrence.isEqualizerOn()) {
                    // If the switch was unchecked, setChecked(true) also fires the listener above,
                    // so the switch-on work, including the ad roll, runs again.
                    equalizer_switch.setChecked(true);
                    EqualizerFragment.setBlockerVisibility(View.GONE);
                    try {
                        for (short i = 0; i < Constant.EQUALIZER_SEEKBAR_COUNT; i++) {
                            EqualizerFragment.equalizer.setBandLevel(i, (short) 5);
                        }

                        int storedBass = Constant.getBass(EqualizerActivity.this);
                        if (storedBass != -1) {
                            SongService.mBassBoost.setEnabled(true);
                            SongService.mBassBoost.setStrength((short) storedBass);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // If the switch was already unchecked, the listener does not fire, so the
                    // off-state effects are applied here.
                    equalizer_switch.setChecked(false);
                    EqualizerFragment.setBlockerVisibility(View.VISIBLE);
                    try {
                        EqualizerFragment.equalizer.usePreset((short) 0);
                        SongService.mBassBoost.setStrength((short) 52);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, 200);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar back icon sends the home id, which is handled like the system back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    InterstitialAd interstitialAds;

    /**
     * Builds a new interstitial on each call and shows it as soon as it finishes loading; a failed
     * load only reaches the listener's superclass.
     */
    public void firsttimeloadad() {
        interstitialAds = new InterstitialAd(getApplicationContext());
        interstitialAds.setAdUnitId(getResources().getString(R.string.intersial_id));
        // Begin loading your interstitial.
        interstitialAds.loadAd(new AdRequest.Builder().build());
        interstitialAds.setAdListener(new ToastAdListener(getApplicationContext()) {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // Checks isLoaded again before show(), so show() runs only on an ad that is
                // actually loaded.
                if (interstitialAds.isLoaded()) {
                    interstitialAds.show();
                }
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }
        });
    }
}
