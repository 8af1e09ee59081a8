/*
 * Stand-in for the ad service's AdListener: the ad service is not rebuilt here. Each callback
 * does nothing unless overridden.
 */
package com.google.android.gms.ads;

/**
 * Only onAdClosed exists; the real class also reports loading and opening.
 */
public abstract class AdListener {

    public void onAdClosed() {
    }
}
