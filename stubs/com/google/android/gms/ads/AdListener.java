/*
 * Stand-in for the mobile ads SDK, which no registry here serves and no ad server backs: requests
 * go nowhere, so no ad is ever loaded or shown.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }

    public void onAdClicked() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
