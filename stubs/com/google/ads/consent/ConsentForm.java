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

    /** Loads the form: there is no consent server, so the listener hears of an error. */
    public void m() {
        if (listener != null) listener.onConsentFormError("No consent server is available");
    }

    /** Shows the form: nothing was loaded, so nothing shows. */
    public void n() {
    }

    public static class Builder {
        private ConsentFormListener listener;

        public Builder(Context context, URL privacyUrl) {
        }

        public Builder withListener(ConsentFormListener listener) {
            this.listener = listener;
            return this;
        }

        /** Offers personalized ads. */
        public Builder j() {
            return this;
        }

        /** Offers non-personalized ads. */
        public Builder i() {
            return this;
        }

        /** Builds the form. */
        public ConsentForm g() {
            return new ConsentForm(listener);
        }
    }
}
