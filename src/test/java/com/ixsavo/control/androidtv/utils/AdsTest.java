/*
 * Exercises the ad code (InterstitialManager's shared controller, the load and show callbacks,
 * AppOpenManager and AppLaunchWaitFragment) under Robolectric, reading results from static fields
 * such as AdManager.interstitialAd, AdManager.adType, InterstitialManager.retryCount and the
 * manager's appOpenAd. setUp resets that shared state and installs a config with a main and a
 * custom interstitial id and a native id, which tests replace where they need another. A counter
 * bumped by one AdClosedListener records how many times the code handed control back after an ad
 * or in its place.
 */
package com.ixsavo.control.androidtv.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.view.View;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.google.android.gms.ads.AdActivity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAd;
import com.ixsavo.control.androidtv.TestSupport;
import com.ixsavo.control.androidtv.activities.LangListScreenActivity;
import com.ixsavo.control.androidtv.activities.StartActivity;
import com.ixsavo.control.androidtv.app.MyApplication;
import com.ixsavo.control.androidtv.models.RemoteConfigModel;
import com.ixsavo.control.androidtv.nativeTemplate.TemplateView;
import com.tcl.smartremote.control.androidtv.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.ads.AdManager;
import app.ads.AppOpenAdCallback;
import app.remote.AppLaunchWaitFragment;
import app.remote.TemplateAdCallback2;
import configserver.ConfigServer;

/** Interstitial, native and app-open ads on the ads stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * The static controller instance, so calls here share state with the app code.
     */
    private final InterstitialManager.AdController controller = InterstitialManager.controller;
    /**
     * An array so the listener lambda can increment it; tests assert the exact count after each
     * step.
     */
    private final int[] closed = {0};
    private final InterstitialManager.AdController.AdClosedListener listener = () -> closed[0]++;
    private ConfigServer server;

    @Before
    public void setUp() {
        TestSupport.reset();
        // Static flag reset so an app-open load is not seen as still running from an earlier test.
        AppOpenManager.isAdLoading = false;
        RemoteConfigModel config = new RemoteConfigModel();
        config.setAdInterstitialAdId1("inter-main");
        config.setInterstitialCustom("inter-custom");
        config.setAdNativeAdId1("native-main");
        InterstitialManager.remoteConfig = config;
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    private static LangListScreenActivity screen() {
        return Robolectric.buildActivity(LangListScreenActivity.class).setup().get();
    }

    /**
     * A dialog's context is a ContextWrapper whose base is the activity that showed it; the first
     * showing dialog with that base is returned, or null.
     */
    private static Dialog showingOver(Activity activity) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && ((ContextWrapper) dialog.getContext()).getBaseContext() == activity) {
                return dialog;
            }
        }
        return null;
    }

    @Test
    public void forcedInterstitialShowsLoadingDialogThenAdThenCallsListener() {
        Activity activity = screen();
        controller.loadInterstitial(activity);
        // Idling lets the load callback store the ad in AdManager.interstitialAd.
        TestSupport.idle(0);
        InterstitialAd loaded = AdManager.interstitialAd;
        assertEquals("inter-main", loaded.getAdUnitId());

        // A forced show puts a loading dialog over the activity first; the listener runs at
        // exactly 700 ms (none at 699, one at 700), the shown ad is replaced by a fresh load and
        // the dialog is gone.
        controller.showInterstitial(activity, true, listener);
        Dialog dialog = showingOver(activity);
        assertNotNull(dialog);
        TestSupport.idle(699);
        assertEquals(0, closed[0]);
        TestSupport.idle(1);
        assertEquals(1, closed[0]);
        assertNotSame(loaded, AdManager.interstitialAd);
        assertFalse(dialog.isShowing());
    }

    /** Forced with no stored ad: without a config the listener runs once; with one the ad loads, shows once and is not kept. */
    @Test
    public void forcedInterstitialWithoutStoredAdLoadsAndShowsItOnce() {
        Activity activity = screen();
        // With no config there is no id to load, so the listener runs once without an ad.
        InterstitialManager.remoteConfig = null;
        controller.showInterstitial(activity, true, listener);
        TestSupport.idle(0);
        assertEquals(1, closed[0]);

        InterstitialManager.remoteConfig = new RemoteConfigModel();
        InterstitialManager.remoteConfig.setAdInterstitialAdId1("inter-main");
        // With an id but no stored ad, the ad is loaded and shown once, the listener runs, and the
        // ad is not kept in AdManager.
        controller.showInterstitial(activity, true, listener);
        TestSupport.idle(0);
        assertEquals(2, closed[0]);
        assertNull(AdManager.interstitialAd);
    }

    /** An app-open ad that fails to show: no current activity goes on, the loading dialog closes, a new ad is loaded. */
    @Test
    public void appOpenAdThatCannotShowGoesOnAndIsReloaded() {
        AppOpenManager manager = MyApplication.getInstance().getAppOpenManager();
        manager.remoteConfig = new RemoteConfigModel();
        manager.remoteConfig.setAdAppOpenAdId1("open-main");
        manager.loadAd();
        TestSupport.idle(0);
        AppOpenAd failed = manager.appOpenAd;
        // A loaded app-open ad handed to a callback built over a bare AdActivity still gives
        // control back once.
        new AppOpenFetchCallback(manager, listener, new AdActivity()).onAdLoaded(failed);
        assertEquals(1, closed[0]);

        Activity activity = screen();
        AdError error = new AdError(0, "cannot show", "test");
        // Each show failure gets a fresh loading dialog so the test can see the failure path
        // dismiss it.
        manager.dialog = new DialogManager(activity).showLoadingOpenDialog(activity, null);
        new FullScreenAdCallback(new AppOpenFetchCallback(manager, listener, activity)).onAdFailedToShowFullScreenContent(error);
        assertFalse(manager.dialog.isShowing());
        assertEquals(2, closed[0]);
        manager.dialog = new DialogManager(activity).showLoadingOpenDialog(activity, null);
        // Through AppOpenAdCallback a show failure also dismisses the dialog, and after idling a
        // new ad replaces the failed one.
        new AppOpenAdCallback(manager).onAdFailedToShowFullScreenContent(error);
        assertFalse(manager.dialog.isShowing());
        TestSupport.idle(0);
        assertNotNull(manager.appOpenAd);
        assertNotSame(failed, manager.appOpenAd);
    }

    @Test
    public void appLaunchWaitFragmentShowsShimmerThenNativeAdInTemplate() {
        LangListScreenActivity activity = screen();
        AppLaunchWaitFragment fragment = new AppLaunchWaitFragment();
        // commitNow runs the transaction at once, so the fragment's view exists for the lookups
        // below.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        View shimmer = fragment.requireView().findViewById(R.id.shimmerR1);
        TemplateView template = fragment.requireView().findViewById(R.id.myTemplateApps);
        // Before the native ad the shimmer shows and the template is invisible with its icon
        // visible.
        assertEquals(View.VISIBLE, shimmer.getVisibility());
        assertEquals(View.INVISIBLE, template.getVisibility());
        assertEquals(View.VISIBLE, template.getIconView().getVisibility());

        // After 1500 ms the shimmer is gone, the ad is bound through TemplateAdCallback2 and the
        // template hides its icon.
        TestSupport.idle(1500);
        assertEquals(View.GONE, shimmer.getVisibility());
        assertEquals(View.VISIBLE, template.getVisibility());
        assertTrue(InterstitialManager.nativeCallback instanceof TemplateAdCallback2);
        assertNotNull(template.getNativeAdView());
        assertEquals(View.GONE, template.getIconView().getVisibility());
    }

    @Test
    public void appOpenAdShowsOnReturnToForegroundButNotOverStartActivity() throws Exception {
        server = new ConfigServer(0);
        server.serve("/api.php", "{}", 200);
        server.start();
        // StartActivity fetches its config from this URL; "{}" leaves it on its terms screen.
        System.setProperty("remote.config.url", "http://127.0.0.1:" + server.port() + "/api.php");
        RemoteConfigModel stored = new RemoteConfigModel();
        stored.setAdAppOpenAdId1("open-main");
        MyApplication.getInstance().getAppOpenManager().remoteConfig = stored;
        // Creates the process lifecycle owner so process-wide foreground and background events are
        // delivered.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);

        // No ad shows over the first screen on launch; the app then goes to the background.
        ActivityController<LangListScreenActivity> lang = Robolectric.buildActivity(LangListScreenActivity.class).setup();
        TestSupport.idle(0);
        assertNull(showingOver(lang.get()));
        lang.pause().stop();
        TestSupport.idle(1000);

        // StartActivity comes to the front with no ad over it, and leaving it sends the app to the
        // background again.
        ActivityController<StartActivity> start = Robolectric.buildActivity(StartActivity.class).setup();
        assertNull(showingOver(start.get()));
        TestSupport.waitFor(() -> start.get().findViewById(R.id.layoutTerms).getVisibility() == View.VISIBLE);
        start.pause().stop();
        TestSupport.idle(1000);

        // Returning to the language list brings the app to the foreground; the app-open dialog
        // shows over it and closes within 700 ms.
        lang.start().resume();
        Dialog dialog = showingOver(lang.get());
        assertNotNull(dialog);
        TestSupport.idle(700);
        assertFalse(dialog.isShowing());
        lang.pause().stop().destroy();
        start.destroy();
        TestSupport.idle(1000);
    }

    @Test
    public void failedLoadsRetryTheMainIdOnceThenTheCustomId() {
        Activity activity = screen();
        LoadAdError error = new LoadAdError(3, "no fill", "test");
        // The first failure clears the ad and retries the main id; the second switches to the
        // custom id; retryCount ends at 0.
        new InterstitialLoadCallback(activity).onAdFailedToLoad(error);
        assertNull(AdManager.interstitialAd);
        TestSupport.idle(0);
        assertEquals("inter-main", AdManager.interstitialAd.getAdUnitId());
        new InterstitialLoadCallback(activity).onAdFailedToLoad(error);
        TestSupport.idle(0);
        assertEquals("inter-custom", AdManager.interstitialAd.getAdUnitId());
        assertEquals(0, InterstitialManager.retryCount);

        int[] results = {0, 0};
        InterstitialManager.AdController.NativeAdCallback callback = new InterstitialManager.AdController.NativeAdCallback() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                results[0]++;
            }

            @Override
            public void onNativeAdFailed() {
                results[1]++;
            }
        };
        // For native ads the first failure retries and the retry loads; a second failure reports
        // onNativeAdFailed once, and retryCount is back to 0.
        new NativeAdLoadCallback(activity, callback).onAdFailedToLoad(error);
        TestSupport.idle(0);
        assertEquals(1, results[0]);
        new NativeAdLoadCallback(activity, callback).onAdFailedToLoad(error);
        assertEquals(1, results[1]);
        assertEquals(0, InterstitialManager.retryCount);
    }

    @Test
    public void showWithoutForceWaitsForCounterFiveAndResetsIt() {
        Activity activity = screen();
        // adType is used here as a counter: at 4 a non-forced show does nothing.
        AdManager.adType = 4;
        controller.showInterstitial(activity, false, listener);
        assertEquals(4, AdManager.adType);
        assertEquals(0, closed[0]);

        // At 5 with no ad loaded the listener runs at once and adType resets to 1.
        AdManager.adType = 5;
        controller.showInterstitial(activity, false, listener);
        assertEquals(1, AdManager.adType);
        assertEquals(1, closed[0]);

        controller.loadInterstitial(activity);
        TestSupport.idle(0);
        // At 5 with an ad loaded adType resets to 0, the loading dialog shows and the listener
        // runs after 700 ms.
        AdManager.adType = 5;
        controller.showInterstitial(activity, false, listener);
        assertEquals(0, AdManager.adType);
        assertNotNull(showingOver(activity));
        TestSupport.idle(700);
        assertEquals(2, closed[0]);
    }
}
