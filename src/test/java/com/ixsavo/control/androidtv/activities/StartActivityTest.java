/*
 * Runs StartActivity under Robolectric against a ConfigServer on a free local port whose URL is
 * passed through the remote.config.url property. A start fetches the config, saves it as JSON
 * under KEY_REMOTE_CONFIG in the "power_bomb" preferences, then either shows the terms layout on a
 * first run or goes through the app-open ad and the version rule to an update dialog or
 * LangListScreenActivity. Tests read results from those preferences, from the activity fields
 * remoteConfig, updateDialog and cdnFailed, and from the started-activity queue. Failure cases
 * cover a 500 from UrlFetchTask, a retry on a second path and a fallback to a stored config.
 */
package com.ixsavo.control.androidtv.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixsavo.control.androidtv.TestSupport;
import com.ixsavo.control.androidtv.models.RemoteConfigModel;
import com.ixsavo.control.androidtv.utils.DialogManager;
import com.ixsavo.control.androidtv.utils.InterstitialManager;
import com.sun.net.httpserver.HttpServer;
import com.tcl.smartremote.control.androidtv.R;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.HashMap;

import app.ads.UrlFetchTask;
import configserver.ConfigServer;
import okhttp3.Handshake;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The splash screen against the stand-in config server. */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    private ConfigServer server;
    private String base;

    @Before
    public void setUp() throws IOException {
        // Clears static state left by earlier tests, then marks the network as Wi-Fi so the fetch
        // is attempted online.
        TestSupport.reset();
        TestSupport.setNetwork(ConnectivityManager.TYPE_WIFI);
        // Port 0 takes a free port; base is built from the port actually bound.
        server = new ConfigServer(0);
        server.start();
        base = "http://127.0.0.1:" + server.port();
        // The path carries "cdn."; the retry test serves the same request without it at /api.php.
        System.setProperty("remote.config.url", base + "/cdn.api.php?id=13");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static SharedPreferences prefs() {
        // The same preferences file the activity writes, read fresh on each call.
        return RuntimeEnvironment.getApplication().getSharedPreferences("power_bomb", 0);
    }

    private static StartActivity start() {
        return Robolectric.buildActivity(StartActivity.class).setup().get();
    }

    private static Intent next(Activity a) {
        // A one-element array lets the lambda keep the intent it polled; the wait ends once a
        // start is recorded, and that intent is consumed from the queue.
        Intent[] next = new Intent[1];
        TestSupport.waitFor(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        return next[0];
    }

    private static void assertNext(Activity a, Class<?> screen) {
        assertEquals(screen.getName(), next(a).getComponent().getClassName());
    }

    /** Fetch, parse (ad-id arrays of two, one and no entries) and save. */
    @Test
    public void fetchesParsesAndSavesConfig() {
        // Ad ids come as arrays: two entries fill slots 1 and 2, one entry leaves slot 2 null and
        // an empty array leaves slot 1 null; versionCode arrives as the string "12" and is read
        // back as the int 12.
        server.serve("/cdn.api.php", "{\"appPrivacyUrl\":\"https://example.org/p\",\"versionCode\":\"12\","
                + "\"adBanner\":[{\"adId\":\"b1\"},{\"adId\":\"b2\"}],\"adInterstitial\":[{\"adId\":\"i1\"}],"
                + "\"adReward\":[]}", 200);
        start();
        // The config is saved from a background fetch, so the test waits for the key before
        // reading it.
        TestSupport.waitFor(() -> prefs().contains("KEY_REMOTE_CONFIG"));
        RemoteConfigModel saved = new Gson().fromJson(prefs().getString("KEY_REMOTE_CONFIG", ""), RemoteConfigModel.class);
        assertEquals("https://example.org/p", saved.getPrivacyPolicy());
        assertEquals(12, saved.getVersionCode());
        assertEquals("b1", saved.getAdBannerAdId1());
        assertEquals("b2", saved.getAdBannerAdId2());
        assertEquals("i1", saved.getAdInterstitialAdId1());
        assertNull(saved.getAdInterstitialAdId2());
        assertNull(saved.getAdRewardAdId1());
    }

    /** Custom ad ids that arrive 1.5 s after the config are saved and reach the ad code. */
    @Test
    public void lateCustomAdIdsAreSavedAndReachTheAdCode() throws IOException {
        // Loopback server on a free port whose handler waits 1500 ms before answering, so the
        // custom ids land after the main config has been fetched.
        HttpServer slow = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        slow.createContext("/custom.json", exchange -> {
            byte[] body = "{\"banner\":\"cb\",\"intrestial\":\"ci\",\"native\":\"cn\",\"openapp\":\"co\"}".getBytes();
            try {
                Thread.sleep(1500);
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        slow.start();
        // externalThirdAPI names the slow endpoint; adInterstitial gives a main id that must
        // survive the later merge.
        server.serve("/cdn.api.php", "{\"adInterstitial\":[{\"adId\":\"i1\"}],\"externalThirdAPI\":"
                + "\"http://127.0.0.1:" + slow.getAddress().getPort() + "/custom.json\"}", 200);
        start();
        // Finding "ci" in the saved JSON shows the late custom ids have been written.
        TestSupport.waitFor(() -> prefs().getString("KEY_REMOTE_CONFIG", "").contains("\"ci\""));
        slow.stop(0);
        // Both the in-memory config used by InterstitialManager and the saved copy must hold the
        // main id and all four custom ids.
        for (RemoteConfigModel config : new RemoteConfigModel[] {InterstitialManager.remoteConfig,
                new Gson().fromJson(prefs().getString("KEY_REMOTE_CONFIG", ""), RemoteConfigModel.class)}) {
            assertEquals("i1", config.getAdInterstitialAdId1());
            assertEquals("cb", config.getBannerCustom());
            assertEquals("ci", config.getInterstitialCustom());
            assertEquals("cn", config.getNativeCustom());
            assertEquals("co", config.getOpenAdCustom());
        }
    }

    /** A 500 reports onError with the server-error string, or the no-internet one when offline. */
    @Test
    public void serverErrorReportsServerOrNoInternetString() {
        // Both calls get the same 500; only the network state changes the message, and the code
        // 500 comes through either way.
        server.serve("/cdn.api.php", "{}", 500);
        Context c = RuntimeEnvironment.getApplication();
        assertEquals(c.getString(R.string.str_error_internal_server_error) + " 500", fetchError(c));
        TestSupport.setNetwork(null);
        assertEquals(c.getString(R.string.str_error_no_internet_connection) + " 500", fetchError(c));
    }

    /**
     * Runs UrlFetchTask directly and returns "message code" from onError, or "success" from
     * onSuccess so a wrong path shows in the assertion instead of as a timeout.
     */
    private String fetchError(Context c) {
        String[] error = new String[1];
        new UrlFetchTask(c, 0, base + "/cdn.api.php", null, new UrlFetchTask.FetchCallback() {
            public void onData(String response) {
            }

            public void onCancel() {
            }

            public HashMap<String, String> getHeaders() {
                return null;
            }

            public Handshake getSession() {
                return null;
            }

            public void onError(String message, int code) {
                error[0] = message + " " + code;
            }

            public void onSuccess() {
                error[0] = "success";
            }
        }).execute();
        TestSupport.waitFor(() -> error[0] != null);
        return error[0];
    }

    /** First run: terms after 800 ms, privacy link, unchecked toast, accept reaches the language list. */
    @Test
    public void firstRunShowsTermsAndAcceptingReachesLanguageList() {
        // Without KEY_FOR_ACCEPT_TERMS the start is a first run, so the terms layout appears
        // instead of a next screen.
        server.serve("/cdn.api.php", "{\"appPrivacyUrl\":\"https://example.org/p\"}", 200);
        StartActivity a = start();
        TestSupport.waitFor(() -> prefs().contains("KEY_REMOTE_CONFIG"));
        View terms = a.findViewById(R.id.layoutTerms);
        // The layout stays hidden until 800 ms of delayed work have run after the config is saved.
        assertEquals(View.GONE, terms.getVisibility());
        TestSupport.idle(800);
        assertEquals(View.VISIBLE, terms.getVisibility());
        a.findViewById(R.id.txtPrivacyPolicy).performClick();
        Intent privacy = next(a);
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals("https://example.org/p", privacy.getDataString());
        View accept = a.findViewById(R.id.btnAcceptTerms);
        accept.performClick();
        // With the box unchecked the accept tap only shows a toast and stores nothing.
        assertEquals("Please accept our privacy policy.", ShadowToast.getTextOfLatestToast());
        assertFalse(prefs().contains("KEY_FOR_ACCEPT_TERMS"));
        ((CheckBox) a.findViewById(R.id.accept_term)).setChecked(true);
        accept.performClick();
        assertTrue(prefs().getBoolean("KEY_FOR_ACCEPT_TERMS", false));
        assertNext(a, LangListScreenActivity.class);
    }

    /** Without a privacy link its tap opens nothing; accepting with no network goes on through DelayedTasks.noNetworkTask. */
    @Test
    public void acceptingOfflineGoesOnToNextScreen() {
        // "{}" carries no appPrivacyUrl, so the privacy link has nothing to open.
        server.serve("/cdn.api.php", "{}", 200);
        StartActivity a = start();
        TestSupport.waitFor(() -> a.findViewById(R.id.layoutTerms).getVisibility() == View.VISIBLE);
        a.findViewById(R.id.txtPrivacyPolicy).performClick();
        assertNull(shadowOf(a).getNextStartedActivity());
        // The network goes away only after the terms show, so the accept tap meets the offline
        // case.
        TestSupport.setNetwork(null);
        ((CheckBox) a.findViewById(R.id.accept_term)).setChecked(true);
        a.findViewById(R.id.btnAcceptTerms).performClick();
        assertNext(a, LangListScreenActivity.class);
    }

    /** Accepted terms: the app-open ad behind the loading dialog, then a forced update; "Update" opens the URL. */
    @Test
    public void appOpenAdThenForcedUpdateDialog() {
        // commit() writes synchronously, so the activity reads accepted terms on its first start.
        prefs().edit().putBoolean("KEY_FOR_ACCEPT_TERMS", true).commit();
        server.serve("/cdn.api.php", "{\"adAppOpen\":[{\"adId\":\"open-1\"}],\"versionForceUpdate\":true,"
                + "\"versionUpdateMsg\":\"Please update\",\"versionDownloadUrl\":\"https://example.org/app.apk\"}", 200);
        StartActivity a = start();
        // The first dialog is the loading dialog with its animation, shown while the app-open ad
        // is handled; it must be gone once updateDialog is set.
        TestSupport.waitFor(() -> DialogManager.currentDialog != null);
        Dialog loading = DialogManager.currentDialog;
        assertTrue(loading.isShowing());
        assertTrue(loading.findViewById(R.id.animationView) != null);
        TestSupport.waitFor(() -> a.updateDialog != null);
        assertFalse(loading.isShowing());
        Dialog update = a.updateDialog;
        assertTrue(update.isShowing());
        assertEquals("Please update", ((TextView) update.findViewById(R.id.txtUpdateMessage)).getText().toString());
        // A forced update disables Later, leaving Update, which dismisses the dialog and opens
        // versionDownloadUrl.
        assertFalse(update.findViewById(R.id.btnLater).isEnabled());
        update.findViewById(R.id.btnUpdate).performClick();
        assertFalse(update.isShowing());
        assertEquals("https://example.org/app.apk", next(a).getDataString());
    }

    /** A start in the same process after a forced-update start uses its own config: "Later" is enabled. */
    @Test
    public void laterStartUsesItsOwnConfig() {
        prefs().edit().putBoolean("KEY_FOR_ACCEPT_TERMS", true).commit();
        server.serve("/cdn.api.php", "{\"versionForceUpdate\":true}", 200);
        StartActivity forced = start();
        TestSupport.waitFor(() -> forced.updateDialog != null);
        assertFalse(forced.updateDialog.findViewById(R.id.btnLater).isEnabled());
        // serve() on the same path replaces the body, so the second start fetches the
        // optional-update config; its enabled Later shows the first start's forced flag did not
        // carry over.
        server.serve("/cdn.api.php", "{\"versionCheck\":true,\"versionCode\":12,\"versionName\":\"2.0\"}", 200);
        StartActivity optional = start();
        TestSupport.waitFor(() -> optional.updateDialog != null);
        assertTrue(optional.updateDialog.findViewById(R.id.btnLater).isEnabled());
    }

    /** The version rule after the ad: forced, suspended, newer name, same, newer and older dotted names, code 9, no check. */
    @Test
    public void versionRuleChoosesUpdateDialogOrNextScreen() {
        // One activity is reused; update() feeds each case's config straight into it.
        server.serve("/cdn.api.php", "{}", 200);
        StartActivity a = start();
        TestSupport.waitFor(() -> prefs().contains("KEY_REMOTE_CONFIG"));
        assertFalse(update(a, "{\"versionForceUpdate\":true}").findViewById(R.id.btnLater).isEnabled());
        assertFalse(update(a, "{\"appSuspend\":true}").findViewById(R.id.btnLater).isEnabled());
        // versionCheck with versionName 2.0 and versionCode 12 offers an optional update; Later
        // closes it and moves on to the language list.
        Dialog newer = update(a, "{\"versionCheck\":true,\"versionCode\":12,\"versionName\":\"2.0\"}");
        View later = newer.findViewById(R.id.btnLater);
        assertTrue(later.isEnabled());
        later.performClick();
        assertFalse(newer.isShowing());
        assertNext(a, LangListScreenActivity.class);
        // versionName 1.8 is the same-version case and gives no dialog; 1.10 and 1.8.1 count as
        // newer, so dotted parts compare as numbers (10 > 8) and an extra part makes a name newer;
        // 1.5 is older. versionCode 9 gives no dialog even with name 2.0, and without versionCheck
        // there is none either.
        assertNull(update(a, "{\"versionCheck\":true,\"versionCode\":12,\"versionName\":\"1.8\"}"));
        assertNotNull(update(a, "{\"versionCheck\":true,\"versionCode\":12,\"versionName\":\"1.10\"}"));
        assertNotNull(update(a, "{\"versionCheck\":true,\"versionCode\":12,\"versionName\":\"1.8.1\"}"));
        assertNull(update(a, "{\"versionCheck\":true,\"versionCode\":12,\"versionName\":\"1.5\"}"));
        assertNull(update(a, "{\"versionCheck\":true,\"versionCode\":9,\"versionName\":\"2.0\"}"));
        assertNull(update(a, "{\"versionCode\":12,\"versionName\":\"2.0\"}"));
    }

    /**
     * Stores the JSON and sets remoteConfig directly, clears updateDialog, calls openAds and idles
     * 50 ms. The assertion requires exactly one outcome, an update dialog or a started screen; the
     * dialog is returned, or null when a screen started.
     */
    private static Dialog update(StartActivity a, String json) {
        prefs().edit().putString("KEY_REMOTE_CONFIG", json).commit();
        a.remoteConfig = new Gson().fromJson(json, RemoteConfigModel.class);
        a.updateDialog = null;
        a.openAds();
        TestSupport.idle(50);
        assertEquals(a.updateDialog == null, shadowOf(a).getNextStartedActivity() != null);
        return a.updateDialog;
    }

    /** A failed fetch retries once without "cdn."; only when that fails too does it go on, once, with the stored config or after 1 s. */
    @Test
    public void failedFetchRetriesWithoutCdnAndGoesOn() throws InterruptedException {
        // Terms are accepted, the cdn path fails with 500 and /api.php answers, so the start must
        // retry on the second path and save its config.
        prefs().edit().putBoolean("KEY_FOR_ACCEPT_TERMS", true).commit();
        server.serve("/cdn.api.php", "{}", 500);
        server.serve("/api.php", "{\"appPrivacyUrl\":\"https://example.org/retry\"}", 200);
        StartActivity retried = start();
        TestSupport.waitFor(() -> prefs().getString("KEY_REMOTE_CONFIG", "").contains("retry"));
        assertNext(retried, LangListScreenActivity.class);
        // Checks the retry goes on once, not once per failed fetch.
        assertNoMoreScreens(retried);

        // With the server down and nothing stored, both fetches fail; cdnFailed marks that the
        // retry was made too.
        server.stop();
        prefs().edit().clear().commit();
        StartActivity noConfig = start();
        TestSupport.waitFor(() -> noConfig.cdnFailed);
        // 900 ms into the 1 s delay nothing has started yet; the next wait then catches the single
        // start.
        TestSupport.idle(900);
        assertNull(shadowOf(noConfig).getNextStartedActivity());
        assertNext(noConfig, LangListScreenActivity.class);
        assertNoMoreScreens(noConfig);

        // With the server still down, a stored config lets the start go on at once, and
        // remoteConfig holds the stored values.
        prefs().edit().putString("KEY_REMOTE_CONFIG", "{\"privacyPolicy\":\"https://example.org/stored\"}")
                .putBoolean("KEY_FOR_ACCEPT_TERMS", true).commit();
        StartActivity stored = start();
        assertNext(stored, LangListScreenActivity.class);
        assertEquals("https://example.org/stored", stored.remoteConfig.getPrivacyPolicy());
        assertNoMoreScreens(stored);
    }

    /**
     * The real sleep gives background fetch threads time to finish before 2 s of scheduled work is
     * idled; no further start may follow.
     */
    private static void assertNoMoreScreens(Activity a) throws InterruptedException {
        Thread.sleep(500);
        TestSupport.idle(2000);
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
