/*
 * Load callback for the main interstitial id requested by AdController.loadInterstitial. On
 * success the ad is stored in AdManager.interstitialAd. On failure the slot is cleared and the
 * retryCount shared with NativeAdLoadCallback decides the next step: request the main id once
 * more, or on the next failure request the remoteConfig custom id with
 * GlobalInterstitialLoadCallback.
 */
package com.ixsavo.control.androidtv.utils;

import static app.ads.AdManager.interstitialAd;
import static com.ixsavo.control.androidtv.utils.InterstitialManager.remoteConfig;
import static com.ixsavo.control.androidtv.utils.InterstitialManager.retryCount;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.microsoft.appcenter.analytics.Analytics;

import java.util.Objects;

import app.ads.AdManager;
import kotlin.Unit;
import kotlin.text.StringsKt;

public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {

  private final Activity hostActivity;

  public InterstitialLoadCallback(Activity activity) {
    this.hostActivity = activity;
  }

  @Override
  public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
    super.onAdFailedToLoad(loadAdError);
    InterstitialManager.interstitialShown = false;

    Analytics.trackEvent(AdManager.ADS_TAG + " - Interstitial -  - Failed");
    interstitialAd = null;


    // the main id is retried once, after that the custom id is loaded
    if (retryCount == 1) {
      retryCount = 0;

Activity activity = hostActivity;
       Unit result = null;
      if(remoteConfig != null) {
        if (( remoteConfig != null ? remoteConfig.getInterstitialCustom() : null ) != null &&
            !StringsKt.isBlank(
                ( remoteConfig != null ? remoteConfig.getInterstitialCustom() : null )
                    .toString()
            )) {
          // hasId is non-null here because the id was checked non-null just above, so
          // requireNonNull does not throw.
          Boolean hasId = (( remoteConfig != null ? remoteConfig.getInterstitialCustom() : null ) != null ? (
              ( remoteConfig != null ? remoteConfig.getInterstitialCustom() : null ).length() >
                  0 ) : null);
          Objects.requireNonNull(hasId);
          if (hasId) {

            AdRequest adRequest = new AdRequest.Builder().build();

            result = null;

            if (remoteConfig != null) {
              String id = remoteConfig!= null ? remoteConfig.getInterstitialCustom() : null;
              if (id != null) {
                InterstitialAd.load(
                    activity,
                    id,
                    adRequest,
                    new GlobalInterstitialLoadCallback()
                );
                Analytics.trackEvent(AdManager.CUSTOM_ADS_TAG + " - Interstitial -  - Request");
              result = Unit.INSTANCE;
              }

            }

          }
          else {
            interstitialAd = null;
            result = Unit.INSTANCE;
          }

        }
        else {
          // A null or blank custom id ends the chain with no ad stored.
          interstitialAd = null;
          result = Unit.INSTANCE;
        }
              }

      // result is still null when remoteConfig was null, so that case also leaves no ad stored.
      if(result  == null) interstitialAd = null;
    }
    else {


      retryCount =   retryCount+1 ;
      InterstitialManager.controller.loadInterstitial(hostActivity);
    }
  }

  @Override
  public void onAdLoaded(@NonNull InterstitialAd loadedAd) {
    super.onAdLoaded(loadedAd);
    interstitialAd = loadedAd;

    Analytics.trackEvent(AdManager.ADS_TAG + " - Interstitial -  - Loaded");
  }
}
