package app.ads;

import android.app.Dialog;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.ixsavo.control.androidtv.utils.AppOpenManager;

/**
 * Resets the app-open ad state and starts a reload both when the ad is closed and when it fails to
 * show.
 */
public class AppOpenAdCallback extends FullScreenContentCallback {

    public final AppOpenManager appOpenManager;

    @Override
    public void onAdDismissedFullScreenContent() {
        Dialog dialog = appOpenManager.dialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        Log.d("AppOpenManager", "onAdDismissedFullScreenContent");
        // The used ad and the shared loading flag are cleared before loadAd() runs, so the reload
        // starts from an empty state.
        appOpenManager.appOpenAd = null;
        AppOpenManager.isAdLoading = false;
        appOpenManager.loadAd();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // Called when fullscreen content failed to show.
        Log.e("AppOpenManager", "onAdFailedToShowFullScreenContent: ");
        Dialog dialog = appOpenManager.dialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        // The ad that failed is dropped as on dismissal, so loadAd() requests a new one.
        appOpenManager.appOpenAd = null;
        AppOpenManager.isAdLoading = false;
        appOpenManager.loadAd();
    }

    /**
     * isAdLoading is true while the ad is on screen, and both exit paths above set it back to
     * false.
     */
    @Override
    public void onAdShowedFullScreenContent() {
        // Called when fullscreen content is shown.
        AppOpenManager.isAdLoading = true;
    }

    public AppOpenAdCallback(AppOpenManager appOpenManager) {
        this.appOpenManager = appOpenManager;
    }
}
