/*
 * Stand-in for the consent library, which no registry here serves and no consent server backs:
 * consent information is never updated, so callers always get the failure callback.
 */
package com.google.ads.consent;

import android.content.Context;

import java.net.URL;

public class ConsentForm {
    private final ConsentFormListener listener;

    private ConsentForm(ConsentFormListener listener) {
        this.listener = listener;
    }

    /** There is no consent server, so the listener hears of an error. */
    public void load() {
        if (listener != null) listener.onConsentFormError("No consent server is available");
    }

    /** Nothing was loaded, so nothing shows. */
    public void show() {
    }

    public static class Builder {
        private ConsentFormListener listener;

        public Builder(Context context, URL privacyUrl) {
        }

        public Builder withListener(ConsentFormListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder withPersonalizedAdsOption() {
            return this;
        }

        public Builder withNonPersonalizedAdsOption() {
            return this;
        }

        public ConsentForm build() {
            return new ConsentForm(listener);
        }
    }
}
