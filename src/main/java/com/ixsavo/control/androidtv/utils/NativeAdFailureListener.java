/*
 * Only the load-failure event is overridden; every other AdListener event keeps its default
 * behaviour.
 */
package com.ixsavo.control.androidtv.utils;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.microsoft.appcenter.analytics.Analytics;

import app.ads.AdManager;

/**
 * Reports native ad load failures to analytics and notifies the native ad callback.
 */
public final class NativeAdFailureListener extends AdListener {

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);

        Analytics.trackEvent(AdManager.CUSTOM_ADS_TAG + " - Native" + " - Failed");

        // nativeCallback is shared static state that may be unset, so it is null-checked before
        // the failure is passed on.
        if (InterstitialManager.nativeCallback != null) {
            InterstitialManager.nativeCallback.onNativeAdFailed();
        }
    }
}
