/*
 * Stand-in for the mobile ads SDK, which no registry here serves and no ad server backs: requests
 * go nowhere, so no ad is ever loaded or shown.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
    }

    public void loadAd(AdRequest request) {
    }

    /** Never true, with no ad server. */
    public boolean isLoaded() {
        return false;
    }

    /** Never true, as requests go nowhere. */
    public boolean isLoading() {
        return false;
    }

    /** There is no loaded ad to show. */
    public void show() {
    }
}
