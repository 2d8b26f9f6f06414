/*
 * Screen that hosts the equalizer tuner fragment under a toolbar and, about one time in four,
 * loads and shows an interstitial ad. It places its fragment in a static field so that updateUI,
 * called from elsewhere, can refresh the fragment while this screen exists.
 */
package com.pelnotra.jksol.wallpaper.Activity;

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
import com.pelnotra.jksol.wallpaper.Fragments.EquilizerTunerFragment;
import com.pelnotra.free.download.Activity.ToastAdListener;
import com.pelnotra.jksol.wallpaper.R;

import java.util.Random;

public class HeadphoneActivity extends AppCompatActivity {
    Toolbar toolbar;
    EquilizerTunerFragment fr;
    /**
     * Set in onCreate and cleared in onDestroy; at most one fragment, the most recently created,
     * is held here.
     */
    public static EquilizerTunerFragment equilizerTunerFragment;
    public static void updateUI(boolean isChangeFromService) {
        try {
            // A null check covers calls made when no screen is alive; other errors are printed and
            // ignored.
            if (equilizerTunerFragment != null) {
                equilizerTunerFragment.updateUi();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_navigation_layout);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimaryDark));
        }

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.back);
        getSupportActionBar().setTitle(getString(R.string.equalizer));

        fr = new EquilizerTunerFragment();
        // Published before the transaction commits, so updateUI may reach a fragment that is not
        // yet attached; the try/catch above absorbs failures from that.
        equilizerTunerFragment = fr;
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.main_content, fr);
        ft.commit();


        //............ Adshow Logic...................//
        Random rand = new Random();
        // Values 0 to 3; only 2 triggers the ad, so about one screen opening in four.
        int num = rand.nextInt(4);
        Log.e("call_hystory_main", "main activity" + num);
        if (num == 2) {
            firsttimeloadad();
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
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    InterstitialAd interstitialAds;

    /**
     * Creates a new interstitial on each call, starts loading, and shows it from onAdLoaded once
     * isLoaded confirms it.
     */
    public void firsttimeloadad() {
        interstitialAds = new InterstitialAd(getApplicationContext());
        interstitialAds.setAdUnitId(getResources().getString(R.string.intersial_id));
        interstitialAds.loadAd(new AdRequest.Builder().build());
        interstitialAds.setAdListener(new ToastAdListener(getApplicationContext()) {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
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
