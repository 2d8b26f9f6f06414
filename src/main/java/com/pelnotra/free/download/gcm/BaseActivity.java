/*
 * Fragment activity base that only forwards onCreate to the superclass and adds no other
 * behaviour.
 */
package com.pelnotra.free.download.gcm;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.ads.InterstitialAd;

public class BaseActivity extends FragmentActivity {
    
    private InterstitialAd interstitial;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    }
            
}
