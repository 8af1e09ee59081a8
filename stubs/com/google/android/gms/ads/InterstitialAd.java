/*
 * Stand-in for the ad service's full-screen ad: the ad service is not rebuilt here. loadAd makes
 * an ad ready at once; show logs it and closes it at once, as if the user had closed it.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {

    private static final String TAG = "InterstitialAd";

    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    /**
     * The id is ignored here; the real class throws on loading without one.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    public void loadAd(AdRequest adRequest) {
        loaded = true;
        Log.i(TAG, "loaded");
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * onAdClosed runs inside show, before it returns, not later when a user closes it.
     */
    public void show() {
        loaded = false;
        Log.i(TAG, "shown");
        if (adListener != null) {
            adListener.onAdClosed();
        }
    }
}
