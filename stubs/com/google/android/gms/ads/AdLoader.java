// Stand-in for the Google Mobile Ads AdLoader (native ads). No network: a non-blank ad unit id
// gives an empty NativeAd, a blank one gives a load error, both posted on the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.nativead.NativeAd;

public class AdLoader {

    private final String adUnitId;
    private final NativeAd.OnNativeAdLoadedListener nativeAdListener;
    private final AdListener adListener;

    private AdLoader(String adUnitId, NativeAd.OnNativeAdLoadedListener nativeAdListener, AdListener adListener) {
        this.adUnitId = adUnitId;
        this.nativeAdListener = nativeAdListener;
        this.adListener = adListener;
    }

    /**
     * The AdRequest argument is ignored here, while the real AdLoader sends it with the load
     * request.
     */
    public void loadAd(AdRequest adRequest) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        if (adUnitId != null && !adUnitId.trim().isEmpty()) {
            if (nativeAdListener != null) {
                mainHandler.post(() -> nativeAdListener.onNativeAdLoaded(new NativeAd()));
            }
        } else if (adListener != null) {
            mainHandler.post(() -> adListener.onAdFailedToLoad(new LoadAdError(1, "Ad unit id is blank", "com.google.android.gms.ads")));
        }
    }

    public static class Builder {

        private final String adUnitId;
        private NativeAd.OnNativeAdLoadedListener nativeAdListener;
        private AdListener adListener;

        /**
         * The Context is dropped in this stub, while the real Builder uses it to load the ad.
         */
        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            this.nativeAdListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(adUnitId, nativeAdListener, adListener);
        }
    }
}
