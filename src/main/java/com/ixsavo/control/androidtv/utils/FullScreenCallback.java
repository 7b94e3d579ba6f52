/*
 * Full-screen callback that the forceShow path of showInterstitial attaches to the stored
 * interstitial. On dismissal it clears the shown flag, drops the used ad, logs, asks the shared
 * controller to load the next ad and then notifies the caller's listener. On a failed show it
 * resets the flag, reloads, logs and notifies, but leaves AdManager.interstitialAd as it was.
 */
package com.ixsavo.control.androidtv.utils;

import static app.ads.AdManager.interstitialAd;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.microsoft.appcenter.analytics.Analytics;
import com.ixsavo.control.androidtv.utils.InterstitialManager.AdController;

import app.ads.AdManager;

public final class FullScreenCallback extends FullScreenContentCallback {

  private final Activity hostActivity;

  private final AdController.AdClosedListener closedListener;

  public FullScreenCallback(
      Activity activity, AdController.AdClosedListener adClosedListener
  ) {
    this.hostActivity = activity;
    this.closedListener = adClosedListener;
  }

  @Override
  public void onAdDismissedFullScreenContent() {
    super.onAdDismissedFullScreenContent();
    InterstitialManager.interstitialShown = false;


    // An interstitial is shown only once, so the slot is emptied and the load just below can fill
    // it again.
    interstitialAd = null;
    Analytics.trackEvent(AdManager.ADS_TAG + " - Interstitial -  - Dismiss");
    InterstitialManager.controller.loadInterstitial(hostActivity);

    // The listener runs last, after the reload has been requested. Any exception it throws is
    // caught so it cannot escape the ad SDK callback.
    if (closedListener != null) {
      try {
        { closedListener.onClosed(); }
      }
      catch (Throwable th) {
        // a failing listener is ignored
      }
     }
  }

  @Override
  public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
    super.onAdFailedToShowFullScreenContent(adError);
    InterstitialManager.interstitialShown = false;

    InterstitialManager.controller.loadInterstitial(
            hostActivity
        );
    Analytics.trackEvent(AdManager.ADS_TAG + " - Interstitial -  - Failed To Show");



    if (closedListener != null) {
      try {
        { closedListener.onClosed(); }
      }
      catch (Throwable th) {
        // a failing listener is ignored
      }
     }
  }
}
