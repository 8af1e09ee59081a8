/*
 * Holds one interstitial ad for the whole app as an eagerly created singleton. onCreate creates
 * the ad on the application context and requests the first load. Each time a shown ad is closed, a
 * new one is requested so the next show can find one ready. displayAd shows the ad only once one
 * has loaded and does nothing before onCreate.
 */
package com.ixsadex.android.audios.controllers;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.ixsadex.android.audios.AudiosApplication;
import com.ixsadex.android.audios.R;

public class InterstitialAdController extends BaseController{

    private InterstitialAd mInterstitialAd;
    private static final InterstitialAdController INSTANCE = new InterstitialAdController();

    public static InterstitialAdController getInstance()
    {
        return INSTANCE;
    }

    private InterstitialAdController()
    {

    }


    @Override
    public void onCreate() {
        mInterstitialAd = new InterstitialAd(AudiosApplication.getAppContext());
        mInterstitialAd.setAdUnitId(AudiosApplication.getAppContext().getString(R.string.popup_ad_unit_id));
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
            }
        });
        requestNewInterstitial();
    }

    /**
     * Builds a default request with no extra options. It needs mInterstitialAd to be set, so only
     * onCreate and the close listener call it.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }

    public void displayAd() {
        if(mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

}
