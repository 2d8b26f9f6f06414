/*
 * Shows the headphone equalizer tuner. It creates one EquilizerTunerFragment, publishes it in a
 * static field and loads it into the layout. While the screen lives, other code can call the
 * static updateUI to refresh that fragment, and onDestroy clears the field. Each time the screen
 * is created, an interstitial ad is loaded about one time in four.
 */
package com.pelnotra.free.download.Activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.pelnotra.free.download.Fragments.EquilizerTunerFragment;
import com.pelnotra.free.download.R;

import java.util.Random;

/**
 * Hosts EquilizerTunerFragment and keeps it in a static field, until the screen is destroyed, so
 * the static updateUI can reach it.
 */
public class HeadphoneActivity extends AppCompatActivity {

    public static EquilizerTunerFragment equilizerTunerFragment;
    /**
     * This screen's own fragment, kept so onDestroy can tell whether the static field still points
     * to it.
     */
    EquilizerTunerFragment fr;
    Toolbar toolbar;
    InterstitialAd interstitialAds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_navigation_layout);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            Window window  = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(getApplicationContext(),R.color.colorPrimaryDark));
        }
        toolbar=(Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.back);
        getSupportActionBar().setTitle(getString(R.string.equalizer));
        fr = new EquilizerTunerFragment();
        // The fragment is published before commit has run the transaction, so updateUI can reach
        // it as soon as onCreate has set it.
        equilizerTunerFragment=fr;
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.main_content,fr);
        ft.commit();

        Random rand = new Random();
        // nextInt(4) yields 0 to 3, so i == 2 loads an ad on about one creation in four, and that
        // includes re-creation after rotation.
        int  i = rand.nextInt(4);

        Log.e("call_hystory_main", "main activity" + i);

        if(i==2){




            firsttimeloadad();

        }

    }

    /**
     * The argument is unused; with no fragment this does nothing, and exceptions from updateUi are
     * printed, not thrown.
     */
    public static void updateUI(boolean isChangeFromService) {
        try {
            if (equilizerTunerFragment != null) {
                equilizerTunerFragment.updateUi();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static field lets go of this screen's fragment, unless a newer screen holds its own.
        if (equilizerTunerFragment == fr) {
            equilizerTunerFragment = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's back icon reports android.R.id.home and is handled like the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Creates a new interstitial on each call and shows it from onAdLoaded once it has loaded. A
     * failure only reaches ToastAdListener's handler.
     */
    public void firsttimeloadad(){

        interstitialAds = new InterstitialAd(getApplicationContext());
        interstitialAds.setAdUnitId(getResources().getString(R.string.intersial_id));

        interstitialAds.loadAd(new AdRequest.Builder().build());

        interstitialAds.setAdListener(new ToastAdListener(getApplicationContext()){
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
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
