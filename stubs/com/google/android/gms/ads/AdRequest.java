/*
 * Stand-in for the mobile ads SDK, which no registry here serves and no ad server backs: requests
 * go nowhere, so no ad is ever loaded or shown.
 */
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
