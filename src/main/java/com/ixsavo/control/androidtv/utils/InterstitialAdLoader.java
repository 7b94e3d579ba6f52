package com.ixsavo.control.androidtv.utils;

import android.app.Activity;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.microsoft.appcenter.analytics.Analytics;

import app.ads.AdManager;

/**
 * Shows the interstitial ad as soon as it has loaded.
 */
public final class InterstitialAdLoader extends InterstitialAdLoadCallback {

    public final Activity activity;

    public final InterstitialManager.AdController.AdClosedListener callback;

    public InterstitialAdLoader(Activity activity, InterstitialManager.AdController.AdClosedListener callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);

        Analytics.trackEvent(AdManager.ADS_TAG + " - Interstitial" + " - " + " - Failed");

        // Resets interstitialShown so the flag does not stay set after a failed load.
        InterstitialManager.interstitialShown = false;

        // onClosed also runs on failure, so the caller continues without an ad.
        if (callback != null) {
            callback.onClosed();
        }
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        super.onAdLoaded(interstitialAd);

        AdManager.interstitialAd = interstitialAd;

        // The content callback is attached before show() so that a dismissal or a failed show
        // reaches the caller.
        interstitialAd.setFullScreenContentCallback(new FullScreenAdCallback2(callback));

        // Shows the ad at once, through the shared AdManager field just stored. A shown ad cannot
        // be shown again, so the field is cleared for the next load.
        if (AdManager.interstitialAd != null) {
            AdManager.interstitialAd.show(activity);
            AdManager.interstitialAd = null;
        }

        Analytics.trackEvent(AdManager.ADS_TAG + " - Interstitial" + " - " + " - Loaded");
    }
}
