/*
 * Only two callbacks exist here; the SDK's AdListener also has onAdOpened, onAdClosed and
 * onAdLeftApplication.
 */
package com.google.android.gms.ads;

/**
 * Stand-in for the ads SDK's listener of what becomes of an ad.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
