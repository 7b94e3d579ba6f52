/*
 * Load callback for rewarded ads requested by AdController.loadReward. A loaded ad is stored in
 * AdManager.rewardedAd and logged. A failure clears that slot and logs, and no retry is made.
 */
package com.ixsavo.control.androidtv.utils;

import static app.ads.AdManager.rewardedAd;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.microsoft.appcenter.analytics.Analytics;

import app.ads.AdManager;

public final class RewardedLoadCallback extends RewardedAdLoadCallback {
  @Override
  public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
    Analytics.trackEvent(AdManager.ADS_TAG + " - Reward - Failed");
    rewardedAd = null;
  }

  @Override
  public void onAdLoaded(@NonNull RewardedAd loadedAd) {
    
    { rewardedAd = loadedAd;

      Analytics.trackEvent(AdManager.ADS_TAG + " - Reward - Loaded");
    }
  }
}
