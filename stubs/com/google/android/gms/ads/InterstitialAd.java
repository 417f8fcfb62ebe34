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

    /** Whether an ad is loaded: never, with no ad server. */
    public boolean b() {
        return false;
    }

    /** Whether an ad is loading: never, as requests go nowhere. */
    public boolean c() {
        return false;
    }

    /** Shows the loaded ad; there is none. */
    public void j() {
    }
}
