/*
 * Stand-in for the ad service's banner view: the ad service is not rebuilt here. Once loadAd is
 * called it shows a plain placeholder instead of an ad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A TextView here, unlike the real AdView, a ViewGroup needing size and unit id.
 */
public class AdView extends TextView {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Nothing is fetched.
     */
    public void loadAd(AdRequest adRequest) {
        setBackgroundColor(Color.LTGRAY);
        setTextColor(Color.BLACK);
        setGravity(Gravity.CENTER);
        setPadding(0, 16, 0, 16);
        setText("Ad");
    }
}
