// Stand-in for the Google Mobile Ads RewardedAd. No network: load() with a non-blank ad unit id
// reports a new ad, a blank id reports a load error, both posted on the main looper.
package com.google.android.gms.ads.rewarded;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

public class RewardedAd {

    private final String adUnitId;

    private RewardedAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest,
                            RewardedAdLoadCallback loadCallback) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        if (adUnitId != null && !adUnitId.trim().isEmpty()) {
            RewardedAd ad = new RewardedAd(adUnitId);
            mainHandler.post(() -> loadCallback.onAdLoaded(ad));
        } else {
            LoadAdError error = new LoadAdError(1, "Ad unit id is blank", "com.google.android.gms.ads");
            mainHandler.post(() -> loadCallback.onAdFailedToLoad(error));
        }
    }

    public String getAdUnitId() {
        return adUnitId;
    }
}
