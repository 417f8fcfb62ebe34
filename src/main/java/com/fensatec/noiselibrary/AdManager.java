/*
 * Loads and shows full-screen interstitial ads only after the user's ad-consent status is settled.
 * The constructor asks the Consent SDK for the current status. A known status loads an ad straight
 * away, while UNKNOWN first builds, loads and shows a consent form and loads the ad once that form
 * closes or fails. loadAd sets the "npa" extra from consentStatus, so every request follows the
 * latest choice. The host calls showAdIfReady, which shows a loaded ad or marks one still loading
 * as pending; onAdLoaded then shows it, and each close requests the next ad with the same request.
 */
package com.fensatec.noiselibrary;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;

import java.net.MalformedURLException;
import java.net.URL;

class AdManager {
    /**
     * Stays NON_PERSONALIZED when the consent update fails, and loadAd then asks for
     * non-personalized ads.
     */
    private ConsentStatus consentStatus = ConsentStatus.NON_PERSONALIZED;
    private ConsentForm consentForm;
    /**
     * Kept for building the InterstitialAd and the consent form after the asynchronous consent
     * callbacks arrive.
     */
    private Context context;
    /**
     * Null until the consent flow reaches loadAd, and showAdIfReady returns early while it is
     * null.
     */
    private InterstitialAd interstitialAd;
    /**
     * Set by showAdIfReady when a show is asked for mid-load, and cleared once onAdLoaded has
     * shown that ad.
     */
    private boolean adPending = false;

    /**
     * Nothing is loaded here directly: each path through the consent callbacks ends in loadAd,
     * either at once or after the consent form.
     */
    public AdManager(Context context) {
        this.context = context;
        ConsentInformation consentInformation = ConsentInformation.getInstance(context);
        String[] publisherIds = {"pub-XXXXXXXXXXXXXXXX"};
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {
                // A failed update still loads an ad, using the default NON_PERSONALIZED status.
                loadAd();
                Log.d("AdManager", "onFailedToUpdateConsentInfo: ");
            }

            @Override
            public void onConsentInfoUpdated(ConsentStatus status) {
                consentStatus = status;
                // Only UNKNOWN needs the user to choose, so only that case goes through the form;
                // any known status goes straight to loading.
                if (consentStatus == ConsentStatus.UNKNOWN)
                    loadConsentForm();
                else
                    loadAd();
            }
        });
    }

    private void loadAd() {
        // Each call builds a new InterstitialAd, so a later consent result replaces the old ad
        // object instead of reusing it.
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        Bundle extras = new Bundle();
        // "npa" set to "1" asks for non-personalized ads, unless the user consented to personalized
        // ones. Every request, the reloads too, carries these extras.
        if (consentStatus != ConsentStatus.PERSONALIZED) extras.putString("npa", "1");

        AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        interstitialAd.loadAd(adRequest);

        interstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {
                // Reloads with the same request, so the next call to showAdIfReady can usually
                // show a ready ad and keeps the same npa setting.
                interstitialAd.loadAd(adRequest);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError errorCode) {
                Log.d("AdManager", "onAdFailedToLoad: " + errorCode);
            }

            @Override
            public void onAdLoaded() {
                // show the ad that was requested while it was still loading
                if (adPending) {
                    interstitialAd.show();
                    adPending = false;
                }
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClicked() {
            }
        });
    }

    /**
     * The form loads asynchronously: onConsentFormLoaded shows it, and closing it stores the
     * user's chosen status before loadAd reads it. A form error still loads an ad with the
     * previous status.
     */
    private void loadConsentForm() {
        URL privacyUrl = null;
        try {
            privacyUrl = new URL("https://privacy-policy.example/noise");
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        ConsentForm.Builder builder = new ConsentForm.Builder(context, privacyUrl);
        builder.withListener(new ConsentFormListener() {

            @Override
            public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                AdManager.this.consentStatus = consentStatus;
                loadAd();
            }

            @Override
            public void onConsentFormError(String errorDescription) {
                loadAd();
                Log.d("AdManager", "onConsentFormError: " + errorDescription);
            }

            @Override
            public void onConsentFormLoaded() {
                showConsentForm();
            }

            @Override
            public void onConsentFormOpened() {
            }
        });

        // Both options are offered, so the user can pick personalized or non-personalized ads in
        // the form.
        builder.withPersonalizedAdsOption();

        builder.withNonPersonalizedAdsOption();

        consentForm = builder.build();
        consentForm.load();
        Log.d("AdManager", "AdManager: form load");
    }

    private void showConsentForm() {
        consentForm.show();
        Log.d("AdManager", "showConsent:");
    }

    /**
     * Never blocks or loads. A loaded ad shows at once, and one still loading is shown later by
     * onAdLoaded. With no ad object, or an ad neither loaded nor loading, the call does nothing.
     */
    public void showAdIfReady() {
        if (interstitialAd == null) return;
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else if (interstitialAd.isLoading()) {
            adPending = true;
        }
    }
}
