/*
 * Stand-in for the mobile ads SDK, which no registry here serves and no ad server backs: requests
 * go nowhere, so no ad is ever loaded or shown.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    /** Called when the ad is closed. */
    public void D() {
    }

    /** Called when an ad has loaded. */
    public void T() {
    }

    /** Called when the ad is opened. */
    public void W() {
    }

    /** Called when the ad is clicked. */
    public void n() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
