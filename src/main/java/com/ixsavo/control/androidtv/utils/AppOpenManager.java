/*
 * Holds a loaded app open ad and shows it behind a loading dialog when the process returns to the
 * foreground. The constructor reads the remote config once and registers for activity callbacks,
 * which keep currentActivity up to date. It also registers for process lifecycle events, which
 * drive onStart. loadAd requests an ad only when none is held, and its callback stores the result
 * in appOpenAd. onStart either shows the held ad through ManagerAdShower or asks for a new one.
 * The loading dialog is kept in dialog so the ad callbacks can dismiss it.
 */
package com.ixsavo.control.androidtv.utils;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.ixsavo.control.androidtv.app.MyApplication;
import com.ixsavo.control.androidtv.models.RemoteConfigModel;

import app.ads.AppOpenAdCallback;

/**
 * Loads app open ads and shows them when the app comes to the foreground,
 * except while the splash screen is the current activity.
 */
public class AppOpenManager implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
    public AppOpenAd appOpenAd = null;
    /**
     * This class only ever clears this static flag, on a load failure. While it is set, onStart
     * requests a load instead of showing.
     */
    public static boolean isAdLoading = false;
    public Activity currentActivity;
    public final MyApplication application;
    /**
     * Read once in the constructor. When it is null, loadAd sends no request.
     */
    public RemoteConfigModel remoteConfig;
    public AppOpenAd.AppOpenAdLoadCallback loadCallback;
    /**
     * Set by the shower listener when the loading dialog finishes, so the full-screen callbacks
     * can dismiss it.
     */
    public Dialog dialog = null;

    /**
     * Constructor.
     */
    public AppOpenManager(MyApplication myApplication) {
        remoteConfig = MyApplication.companion.loadRemoteConfig();
        this.application = myApplication;
        this.application.registerActivityLifecycleCallbacks(this);
        // Process lifecycle ON_START fires when the app as a whole comes to the foreground, not
        // for each activity.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    /**
     * Request an ad.
     */
    public void loadAd() {
        // Do not load ad if there is an unused ad.
        if (appOpenAd != null) {
            return;
        }

        // A new callback is built for each request. Its onAdLoaded fills appOpenAd, which makes
        // later loadAd calls return early while that ad is held.
        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {

                    /**
                     * Called when an app open ad has loaded.
                     *
                     * @param ad the loaded app open ad.
                     */
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        super.onAdLoaded(appOpenAd);
                        appOpenAd = ad;
                    }

                    /**
                     * Called when an app open ad has failed to load.
                     *
                     * @param loadAdError the error.
                     */
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        isAdLoading = false;
                    }
                };
        AdRequest request = new AdRequest.Builder().build();
        // The ad unit id must be non-null, not the text "null" in any letter case, and not empty.
        // Otherwise no request is sent and appOpenAd stays null.
        if (remoteConfig != null)
            if (remoteConfig.getAdAppOpenAdId1() != null &&
                    !remoteConfig.getAdAppOpenAdId1().equalsIgnoreCase("null") &&
                    !remoteConfig.getAdAppOpenAdId1().isEmpty())
                AppOpenAd.load(
                        application, remoteConfig.getAdAppOpenAdId1(), request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        // If no activity has been recorded yet, the start only triggers loadAd below.
        if (currentActivity != null) {
            // Any activity whose class name contains "StartActivity", the splash screen, is skipped.
            if (!currentActivity.getClass().getName().contains("StartActivity")) {
                // The ad is shown only when one is held and no load is flagged as running;
                // otherwise a load is requested.
                if (!isAdLoading && appOpenAd != null) {
                    AppOpenAdCallback appOpenAdCallback = new AppOpenAdCallback(this);
                    // Attached before the dialog opens, so events from the coming show reach
                    // AppOpenAdCallback.
                    appOpenAd.setFullScreenContentCallback(appOpenAdCallback);

                    // No ad is shown while InterstitialManager.interstitialShown is set.
                    if (!InterstitialManager.interstitialShown) {
                        if (currentActivity != null) {
                            DialogManager dialogManager = new DialogManager(currentActivity);
                            // ManagerAdShower reads appOpenAd and currentActivity when the dialog
                            // finishes, not now.
                            dialogManager.showLoadingOpenDialog(currentActivity, new ManagerAdShower(this));
                        }
                    }
                } else loadAd();
            }
        }
        // Runs on every foreground start, including after a show. While an ad is still held, it
        // returns without sending a request.
        loadAd();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Created, started and resumed all set currentActivity, so it follows the latest activity
        // to come forward.
        currentActivity = activity;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Any destroyed activity clears the reference, even when it is not the current one.
        // onStart then skips showing until another activity event sets it again.
        currentActivity = null;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }
}
