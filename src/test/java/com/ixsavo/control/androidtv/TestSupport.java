/*
 * Static helpers for the tests. reset writes fixed starting values into the static fields of
 * AdManager, InterstitialManager, MyApplication, DialogManager, StartActivity and
 * SearchDeviceActivity, and clears the three system properties the tests set. setNetwork replaces
 * the active network in Robolectric's ConnectivityManager, idle advances the main looper's
 * simulated clock, and waitFor polls a condition, idling between polls.
 */
package com.ixsavo.control.androidtv;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.ixsavo.control.androidtv.activities.SearchDeviceActivity;
import com.ixsavo.control.androidtv.activities.StartActivity;
import com.ixsavo.control.androidtv.app.MyApplication;
import com.ixsavo.control.androidtv.utils.DialogManager;
import com.ixsavo.control.androidtv.utils.InterstitialManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.ads.AdManager;

/**
 * Shared by the tests: the app keeps state in statics, which outlive one test in Robolectric's
 * sandbox, so each test starts from reset(); waitFor runs the main looper while background
 * threads (fetches, the stand-in TV) work in real time.
 */
public final class TestSupport {
    private TestSupport() {
    }

    public static void reset() {
        AdManager.remoteTv = null;
        AdManager.rewardedAd = null;
        AdManager.interstitialAd = null;
        // Unlike the fields set to null, adType and adsEnabled get the non-default values 1 and
        // true.
        AdManager.adType = 1;
        AdManager.launchCount = 0;
        AdManager.adsEnabled = true;
        InterstitialManager.remoteConfig = null;
        InterstitialManager.retryCount = 0;
        InterstitialManager.interstitialShown = false;
        InterstitialManager.nativeCallback = null;
        MyApplication.remoteConfig = null;
        DialogManager.currentDialog = null;
        StartActivity.appContext = null;
        SearchDeviceActivity.context = null;
        // The device lists are cleared in place, so any code holding these list objects sees them
        // empty.
        SearchDeviceActivity.devices.clear();
        SearchDeviceActivity.tempDevices.clear();
        SearchDeviceActivity.bound = false;
        SearchDeviceActivity.searchService = null;
        SearchDeviceActivity.adapter = null;
        SearchDeviceActivity.searchDialog = null;
        // System properties live for the whole JVM, so without clearing them they would reach the
        // next test.
        System.clearProperty("remote.config.url");
        System.clearProperty("tv.devices");
        System.clearProperty("tv.remote.port");
    }

    /** Sets the active network: a ConnectivityManager.TYPE_* value, or null for none. */
    public static void setNetwork(Integer type) {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null type removes the active network, so the device appears offline; any other value
        // installs a connected NetworkInfo of that type.
        shadowOf(manager).setActiveNetworkInfo(type == null ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    public static void idle(long millis) {
        // With the paused looper, idleFor runs every task that falls due within the given span, so
        // idle(0) runs only tasks that are already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public static void waitFor(BooleanSupplier condition) {
        // The deadline is 20,000 ms of real time, because the simulated clock does not drive
        // background threads.
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            // Each poll advances simulated time 50 ms and sleeps 5 ms of real time, so both posted
            // tasks and other threads move forward.
            idle(50);
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                // An interrupt becomes an assertion failure, which ends the test.
                throw new AssertionError(e);
            }
        }
    }
}
