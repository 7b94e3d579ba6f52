/*
 * Loading-dialog completion handler for the counter path of InterstitialManager.showInterstitial:
 * it shows the stored AdManager interstitial on the host activity, if there is one, and sets
 * interstitialShown to true.
 */
package com.ixsavo.control.androidtv.utils;

import static app.ads.AdManager.interstitialAd;

import android.app.Activity;
import android.app.Dialog;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.interstitial.InterstitialAd;

public final class DialogConfirmListenerAlt implements DialogManager.LoadingListener {
  private final Activity hostActivity;

  public DialogConfirmListenerAlt(Activity activity) {
    this.hostActivity = activity;
  }

  @Override
  public void onFinished(@Nullable Dialog dialog) {
    // The local copy keeps the check and the show on one reference.
    InterstitialAd loadedAd = interstitialAd;
    if (loadedAd != null) {
      loadedAd.show(hostActivity);
    }




    InterstitialManager.interstitialShown = true;
  }
}
