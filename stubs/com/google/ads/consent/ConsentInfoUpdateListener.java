/*
 * Stand-in for the consent library, which no registry here serves and no consent server backs:
 * consent information is never updated, so callers always get the failure callback.
 */
package com.google.ads.consent;

public interface ConsentInfoUpdateListener {
    void onConsentInfoUpdated(ConsentStatus consentStatus);

    void onFailedToUpdateConsentInfo(String reason);
}
