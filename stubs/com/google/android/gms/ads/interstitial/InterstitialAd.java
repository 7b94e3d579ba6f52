// Stand-in for the Google Mobile Ads InterstitialAd. No network: load() with a non-blank ad unit
// id reports a new ad, a blank id reports a load error, both posted on the main looper.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public class InterstitialAd {

    private final String adUnitId;
    private FullScreenContentCallback fullScreenContentCallback;

    private InterstitialAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest,
                            InterstitialAdLoadCallback loadCallback) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        if (adUnitId != null && !adUnitId.trim().isEmpty()) {
            InterstitialAd ad = new InterstitialAd(adUnitId);
            mainHandler.post(() -> loadCallback.onAdLoaded(ad));
        } else {
            LoadAdError error = new LoadAdError(1, "Ad unit id is blank", "com.google.android.gms.ads");
            mainHandler.post(() -> loadCallback.onAdFailedToLoad(error));
        }
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.fullScreenContentCallback = callback;
    }

    /** Reports the ad as shown at once, then posts its dismissal (the user closed it). */
    public void show(Activity activity) {
        FullScreenContentCallback callback = fullScreenContentCallback;
        if (callback == null) {
            return;
        }
        callback.onAdShowedFullScreenContent();
        new Handler(Looper.getMainLooper()).post(callback::onAdDismissedFullScreenContent);
    }
}
