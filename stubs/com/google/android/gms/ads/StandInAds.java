// Part of the Google Mobile Ads stand-in: what the full-screen ad stand-ins share. No network.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;
import java.util.function.Function;

public final class StandInAds {
    private StandInAds() {
    }

    /**
     * A non-blank ad unit id reports a new ad, a blank one a load error, both posted on the main
     * looper as a real load would arrive later.
     */
    public static <T> void load(String adUnitId, Function<String, T> newAd, Consumer<T> loaded, Consumer<LoadAdError> failed) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        if (adUnitId != null && !adUnitId.trim().isEmpty()) {
            T ad = newAd.apply(adUnitId);
            mainHandler.post(() -> loaded.accept(ad));
        } else {
            LoadAdError error = new LoadAdError(1, "Ad unit id is blank", "com.google.android.gms.ads");
            mainHandler.post(() -> failed.accept(error));
        }
    }

    /** Reports the ad as shown at once, then posts its dismissal (the user closed it). */
    public static void show(FullScreenContentCallback callback) {
        if (callback == null) {
            return;
        }
        callback.onAdShowedFullScreenContent();
        new Handler(Looper.getMainLooper()).post(callback::onAdDismissedFullScreenContent);
    }
}
