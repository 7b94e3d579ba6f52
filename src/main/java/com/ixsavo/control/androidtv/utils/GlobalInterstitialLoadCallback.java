/*
 * Load callback for the fallback interstitial requested with the custom id, and it makes no
 * further retry. A loaded ad is stored in AdManager.interstitialAd for showInterstitial. A failure
 * empties that slot, resets interstitialShown and logs under the custom tag.
 */
package com.ixsavo.control.androidtv.utils;

import static app.ads.AdManager.interstitialAd;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.microsoft.appcenter.analytics.Analytics;

import app.ads.AdManager;

public final class GlobalInterstitialLoadCallback extends InterstitialAdLoadCallback {
  @Override
  public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
    super.onAdFailedToLoad(loadAdError);
    interstitialAd = null;



    InterstitialManager.interstitialShown = false;



    Analytics.trackEvent(AdManager.CUSTOM_ADS_TAG + " - Interstitial -  - Failed");
  }

  @Override
  public void onAdLoaded(@NonNull InterstitialAd loadedAd) {
    super.onAdLoaded(loadedAd);
    { interstitialAd = loadedAd;

      Analytics.trackEvent(AdManager.CUSTOM_ADS_TAG + " - Interstitial -  - Loaded");
      }
  }
}
