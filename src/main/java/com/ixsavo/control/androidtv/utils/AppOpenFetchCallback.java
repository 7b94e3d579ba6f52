/*
 * Handles the result of loading an app open ad, and each path ends in callback.onClosed. A load
 * failure, a showing interstitial, or having no activity calls it at once. Otherwise a loading
 * dialog opens, and one of three shower listeners shows the ad when that dialog finishes. The
 * listener is chosen by whether the given activity is null or an AdActivity. FullScreenAdCallback
 * then calls onClosed when the ad is dismissed or fails to show.
 */
package com.ixsavo.control.androidtv.utils;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdActivity;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.ixsavo.control.androidtv.app.MyApplication;

public class AppOpenFetchCallback extends AppOpenAd.AppOpenAdLoadCallback {
    public final AppOpenManager manager;
    public final InterstitialManager.AdController.AdClosedListener callback;
    public final Activity activity;
    public AppOpenFetchCallback(AppOpenManager manager, InterstitialManager.AdController.AdClosedListener callback, Activity activity)
    {
        this.manager = manager;
        this.callback = callback;
        this.activity = activity;
    }
    @Override
    public void onAdLoaded(AppOpenAd appOpenAd) {
        super.onAdLoaded(appOpenAd);
        Log.e("UtilMethods", "fetchAndShow: .....3 onAdLoaded");
        // The full-screen callback is attached before any show, so that dismissal or a failure to
        // show closes the loading dialog and reaches callback.onClosed.
        appOpenAd.setFullScreenContentCallback(new FullScreenAdCallback(this));
        Log.e("UtilMethods", "fetchAndShow: .....7");
        // While InterstitialManager's static interstitialShown flag is set, no dialog is opened
        // and control falls through to the onClosed call at the end.
        if (!InterstitialManager.interstitialShown) {
            Log.e("UtilMethods", "fetchAndShow: .....8");
            if (activity != null) {
                Log.e("UtilMethods", "fetchAndShow: .....12");
                // When the given activity is an AdActivity, the dialog and the ad both use the
                // application's current activity instead.
                if (activity instanceof AdActivity) {
                    Log.e("UtilMethods", "fetchAndShow: .....13");
                    // With no current activity, no ad is shown and onClosed is called at once.
                    if (MyApplication.companion.getCurrentActivity() != null) {
                        Log.e("UtilMethods", "fetchAndShow: .....14");
                        DialogManager dialogManager = new DialogManager(MyApplication.companion.getCurrentActivity());
                        dialogManager.showLoadingOpenDialog(MyApplication.companion.getCurrentActivity(), new AdActivityAdShower(this, appOpenAd));
                    } else callback.onClosed();
                } else {
                    Log.e("UtilMethods", "fetchAndShow: .....15");
                    DialogManager dialogManager = new DialogManager(activity);
                    dialogManager.showLoadingOpenDialog(activity, new ActivityAdShower(this, appOpenAd));
                }
                // Once a dialog is up, onClosed comes later from FullScreenAdCallback.
                return;
            } else {
                // With no given activity, the application's current activity is used, through
                // CurrentActivityAdShower.
                Log.e("UtilMethods", "fetchAndShow: .....9");
                if (MyApplication.companion.getCurrentActivity() != null) {
                    Log.e("UtilMethods", "fetchAndShow: .....10");
                    DialogManager dialogManager = new DialogManager(activity);
                    dialogManager.showLoadingOpenDialog(MyApplication.companion.getCurrentActivity(), new CurrentActivityAdShower(this, appOpenAd));
                    return;
                } else {
                    Log.e("UtilMethods", "fetchAndShow: .....11");
                }
            }
        }
        // Reached when an interstitial is showing, or when neither the given activity nor the
        // current activity exists.
        callback.onClosed();
    }
    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        // A load failure ends the flow right away, since no dialog has been opened yet.
        Log.e("UtilMethods", "fetchAndShow: .....16 onAdFailedToLoad:" + loadAdError.getMessage());
        callback.onClosed();
        Log.e("UtilMethods", "error in loading");

    }
}
