package app.ads;

import com.google.android.gms.ads.nativead.NativeAd;
import com.microsoft.appcenter.analytics.Analytics;
import io.reactivex.functions.Consumer;
import com.ixsavo.control.androidtv.activities.RemoteActivity;
import com.ixsavo.control.androidtv.utils.InterstitialManager;

/**
 * One listener class serves several callers, chosen by kind. Kind 0 and every value other than 1
 * log an Analytics event before forwarding the ad; kind 1 only forwards it.
 */
public final class NativeAdLoadListener implements NativeAd.OnNativeAdLoadedListener, Consumer<Object> {
    public final int kind;
    public final Object target; // Stores the associated object (activity or callback)

    // Implements the interface method for callbacks
    @Override
    public void accept(Object verificationData) {
        // The target must be a RemoteActivity and the argument a Long, or these casts throw
        // ClassCastException.
        RemoteActivity remoteActivity = (RemoteActivity) this.target;
        Long verificationStatus = (Long) verificationData;
    }

    // Implements the Native Ad loading listener
    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        // The RemoteActivity constructor sets kind 3, which reaches the default branch. That
        // branch requires the target to also be a NativeAdCallback.
        switch (this.kind) {
            case 0: // Handling AdController.NativeAdCallback
                InterstitialManager.AdController.NativeAdCallback callback =
                        (InterstitialManager.AdController.NativeAdCallback) this.target;

                Analytics.trackEvent(AdManager.ADS_TAG + " - Native - Loaded");

                // With a null callback the loaded ad is not passed on, though kind 0 still logs
                // it.
                if (callback != null) {
                    callback.onNativeAdLoaded(nativeAd);
                }
                break;

            case 1: // Handling generic NativeAdCallback
                InterstitialManager.AdController.NativeAdCallback nativeCallback =
                        (InterstitialManager.AdController.NativeAdCallback) this.target;

                if (nativeCallback != null) {
                    nativeCallback.onNativeAdLoaded(nativeAd);
                }
                break;

            default: // Handling custom ad logging
                InterstitialManager.AdController.NativeAdCallback customCallback =
                        (InterstitialManager.AdController.NativeAdCallback) this.target;

                Analytics.trackEvent(AdManager.CUSTOM_ADS_TAG + " - Native - Loaded");

                if (customCallback != null) {
                    customCallback.onNativeAdLoaded(nativeAd);
                }
                break;
        }
    }

    // Construct object with RemoteActivity
    public NativeAdLoadListener(RemoteActivity remoteActivity) {
        this.kind = 3; // Assign kind for RemoteActivity callback
        this.target = remoteActivity;
    }

    // Construct object with NativeAdCallback and kind indicator
    public NativeAdLoadListener(InterstitialManager.AdController.NativeAdCallback nativeAdCallback, int kind) {
        // The callback is stored the same way for every kind; kind only decides which logging runs
        // in onNativeAdLoaded.
        this.kind = kind; // Determine which NativeAdCallback type it is
        switch (kind) {
            case 1:
                this.target = nativeAdCallback; // Assign native ad callback (type 1)
                break;
            default:
                this.target = nativeAdCallback; // Assign native ad callback (default case)
                break;
        }
    }
}
