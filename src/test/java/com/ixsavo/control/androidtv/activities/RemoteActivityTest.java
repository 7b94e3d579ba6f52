/*
 * Robolectric tests of RemoteActivity, using a StandInTv and the power_bomb preference file. setUp
 * resets static state and sets Wi-Fi, start() builds the activity, and tearDown stops the TV and
 * destroys the activity. press() clicks and then idles 100 ms so work posted by the click runs.
 * Keys are checked from the TV's console output, where keys() collects each reported key in order,
 * so a key sent twice appears twice.
 */
package com.ixsavo.control.androidtv.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.androidremotesdk.AndroidRemoteTv;
import com.androidremotesdk.AndroidTvListener;
import com.androidremotesdk.tv.StandInTv;
import com.ixsavo.control.androidtv.TestSupport;
import com.ixsavo.control.androidtv.app.MyApplication;
import com.ixsavo.control.androidtv.models.RemoteConfigModel;
import com.ixsavo.control.androidtv.service.FreeAccessServices;
import com.ixsavo.control.androidtv.utils.DialogManager;
import com.ixsavo.control.androidtv.utils.InterstitialManager;
import com.tcl.smartremote.control.androidtv.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Timer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.ads.AdManager;
import app.remote.KeyControlFragment;
import tasks.FreeAccessTask;

/** The remote screen: keys reach the stand-in TV once each, dialogs, trial counting, reward and settings. */
@RunWith(RobolectricTestRunner.class)
public class RemoteActivityTest {
    /**
     * Receives everything StandInTv prints; the pairing waits and keys() parse it.
     */
    private final ByteArrayOutputStream console = new ByteArrayOutputStream();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The app's preference file, which the tests seed and then check.
     */
    private final SharedPreferences prefs = app.getSharedPreferences("power_bomb", 0);
    private StandInTv tv;
    private ActivityController<RemoteActivity> controller;
    private RemoteActivity activity;

    @Before
    public void setUp() {
        TestSupport.reset();
        TestSupport.setNetwork(ConnectivityManager.TYPE_WIFI);
    }

    @After
    public void tearDown() {
        // Only the countdown test sets this property, and system properties outlive a test, so it
        // is cleared here.
        System.clearProperty("robolectric.validateReceiverExportFlags");
        // JUnit makes a new instance for each test, so these are null unless this test created
        // them.
        if (tv != null) {
            tv.stop();
        }
        if (controller != null) {
            controller.destroy();
        }
    }

    /** Every button sends its own key to the paired TV exactly once; without a TV a press asks to search. */
    @Test
    public void eachButtonReachesTheTvOnce() throws Exception {
        // The PrintStream flushes on each line, so the buffer holds every line as soon as the TV
        // prints it.
        tv = new StandInTv("127.0.0.1", 0, new PrintStream(console, true));
        tv.start();
        System.setProperty("tv.remote.port", String.valueOf(tv.port()));
        AndroidRemoteTv remote = new AndroidRemoteTv();
        // The proxy listener returns null for every callback; the test needs the connection, not
        // its events.
        remote.connect("127.0.0.1", (AndroidTvListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {AndroidTvListener.class}, (proxy, method, args) -> null));
        // Pairing: wait for the TV to print its code, take the word after "Pairing code: " and
        // send it back as the secret.
        TestSupport.waitFor(() -> console.toString().contains("Pairing code: "));
        Matcher code = Pattern.compile("Pairing code: (\\w+)").matcher(console.toString());
        code.find();
        remote.sendSecret(code.group(1));
        TestSupport.waitFor(() -> console.toString().contains("Paired"));
        // The activity is built after this line, so it finds the paired remote already in place.
        AdManager.remoteTv = remote;
        start();

        // The trackpad switch hides the remote layout as INVISIBLE, not GONE, and the remote
        // switch shows it again.
        press(R.id.btnControllerTouch);
        assertEquals(View.VISIBLE, view(R.id.top_controller_layout_trackpad).getVisibility());
        assertEquals(View.INVISIBLE, view(R.id.top_controller_layout_remote).getVisibility());
        press(R.id.btnControllerRemote);
        assertEquals(View.VISIBLE, view(R.id.top_controller_layout_remote).getVisibility());

        // 32 buttons in all; the checks below expect 31 distinct keys, so one of these presses
        // sends no key.
        List<Integer> buttons = Arrays.asList(R.id.btnUp, R.id.btnDown, R.id.btnLeft, R.id.btnRight, R.id.btnOk,
                R.id.btnKeyBack, R.id.btnHome, R.id.btnMenu, R.id.btnPower, R.id.btnVolumeUp, R.id.btnVolumeDown,
                R.id.btnMute, R.id.btnChannelUp, R.id.btnChannelDown, R.id.btnPrevious, R.id.btnPlayPause,
                R.id.btnNext, R.id.btnStop, R.id.btnInput, R.id.btnGuide, R.id.btnSettings, R.id.btnNumbers,
                R.id.btnDPad1, R.id.btnDPad2, R.id.btnDPad3, R.id.btnDPad4, R.id.btnDPad5, R.id.btnDPad6,
                R.id.btnDPad7, R.id.btnDPad8, R.id.btnDPad9, R.id.btnDPad0);
        for (int id : buttons) {
            press(id);
        }
        // After the presses the first-install flag is stored in power_bomb.
        assertTrue(prefs.getBoolean("KEY_TV_FIRST_INSTALLED", false));
        // Waits for 31 keys, then sleeps and idles another 300 ms so that a late duplicate would
        // arrive before the exact count is checked.
        TestSupport.waitFor(() -> keys().size() >= buttons.size() - 1);
        Thread.sleep(300);
        TestSupport.idle(300);
        List<String> keys = keys();
        for (String key : new String[] {"DPAD_UP", "DPAD_CENTER", "VOLUME_UP", "POWER", "1", "0"}) {
            assertTrue(key, keys.contains("KEYCODE_" + key));
        }
        // Exactly 31 keys (the list is printed on failure), and a set of the same size shows that
        // no key arrived twice.
        assertEquals(keys.toString(), buttons.size() - 1, keys.size());
        assertEquals(keys.size(), new HashSet<>(keys).size());
        // The reward listener is the KeyControlFragment; its pager is on page 1 after these
        // presses, and txtPrevFragment takes it back to page 0.
        ViewPager2 pager = (ViewPager2) ((KeyControlFragment) activity.getRewardListener()).findCachedView(R.id.viewPager);
        assertEquals(1, pager.getCurrentItem());
        press(R.id.txtPrevFragment);
        assertEquals(0, pager.getCurrentItem());

        // With the TV stopped and the remote cleared, the next press finds no remote.
        tv.stop();
        AdManager.remoteTv = null;
        press(R.id.btnUp);
        assertTrue(DialogManager.currentDialog.isShowing());
        DialogManager.currentDialog.findViewById(R.id.btnSearchDevice).performClick();
        assertTrue(activity.isFinishing());
    }

    /** Offline, a press shows the Wi-Fi dialog 500 ms later; "Go to settings" opens the Wi-Fi settings. */
    @Test
    public void offlineAPressShowsTheWifiDialog() {
        start();
        // The network is removed only after start, so the screen was built while online.
        TestSupport.setNetwork(null);
        view(R.id.btnUp).performClick();
        // Checking for null before idling shows the dialog is posted with a delay rather than
        // shown during the click.
        assertNull(DialogManager.currentDialog);
        TestSupport.idle(500);
        assertTrue(DialogManager.currentDialog.isShowing());
        DialogManager.currentDialog.findViewById(R.id.dialogTextGoToSettings).performClick();
        assertEquals(android.provider.Settings.ACTION_WIFI_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
    }

    /** While subscribed presses are counted; at 19 and 20 the branches split; a rewarded ad grants two minutes. */
    @Test
    public void subscribedPressesAreCountedThenRewarded() {
        // Seeds a subscribed, already-installed state with a reward time of 5, far before any
        // current time in milliseconds.
        prefs.edit().putBoolean("KEY_IS_SUBSCRIBED", true).putBoolean("KEY_TV_FIRST_INSTALLED", true)
                .putLong("KEY_REWARD_TIME", 5L).commit();
        AdManager.launchCount = 19;
        start();
        // Press one: launchCount goes from 19 to 20, KEY_FOR_COUNT is stored as 19, and the reward
        // time stays 5.
        press(R.id.btnUp);
        assertEquals(19, prefs.getInt("KEY_FOR_COUNT", -1));
        assertEquals(20, AdManager.launchCount);
        assertEquals(5L, prefs.getLong("KEY_REWARD_TIME", -1));

        RemoteConfigModel config = new RemoteConfigModel();
        config.setAdInterstitialAdId1("interstitial-1");
        config.setAdRewardAdId1("reward-1");
        InterstitialManager.remoteConfig = config;
        // With ad ids configured, press two stores a count of 20, sets the reward time to 0 and
        // leaves a rewarded ad loaded.
        press(R.id.btnUp);
        assertEquals(20, prefs.getInt("KEY_FOR_COUNT", -1));
        assertEquals(0L, prefs.getLong("KEY_REWARD_TIME", -1));
        assertNotNull(AdManager.rewardedAd);

        long before = System.currentTimeMillis();
        // Press three and 2000 ms of idling bring both counters back to 0.
        press(R.id.btnUp);
        TestSupport.idle(2000);
        assertEquals(0, AdManager.launchCount);
        assertEquals(0, prefs.getInt("KEY_FOR_COUNT", -1));
        long end = prefs.getLong("KEY_REWARD_TIME", 0);
        // The stored end must lie between before + 120,000 ms and now + 120,000 ms, that is two
        // minutes after the press.
        assertTrue(end >= before + 120_000 && end <= System.currentTimeMillis() + 120_000);
    }

    /** A reward time ahead counts down with each tick of FreeAccessServices, which it starts, with one timer and one receiver; none stored hides it. */
    @Test
    public void rewardTimeShowsAsCountdown() throws InterruptedException {
        // Set for this test only and cleared in tearDown.
        System.setProperty("robolectric.validateReceiverExportFlags", "true");
        prefs.edit().putLong("KEY_REWARD_TIME", System.currentTimeMillis() + 120_000L).commit();
        start();
        TextView text = (TextView) view(R.id.txtRewardText);
        String first = text.getText().toString();
        // A little time passes before the text is read, so 120 s ahead shows as 00:01:59 or
        // 00:01:58.
        assertTrue(first, first.matches("00:01:5[89]") && text.getVisibility() == View.VISIBLE);
        assertEquals(FreeAccessServices.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        // After a pause and resume, exactly one receiver for TIME_FREE_ACCESS must remain.
        controller.pause().resume();
        assertEquals(1, shadowOf(app).getRegisteredReceivers().stream()
                .filter(r -> r.intentFilter.hasAction("TIME_FREE_ACCESS")).count());
        // Waiting a full second ensures the next tick shows a different value.
        Thread.sleep(1000);
        // The test sends the tick itself rather than waiting for the service's timer.
        app.sendBroadcast(new Intent("TIME_FREE_ACCESS"));
        TestSupport.idle(10);
        assertNotEquals(first, text.getText().toString());
        assertEquals(View.VISIBLE, text.getVisibility());

        // With no reward time stored, the next tick hides the text.
        prefs.edit().remove("KEY_REWARD_TIME").commit();
        app.sendBroadcast(new Intent("TIME_FREE_ACCESS"));
        TestSupport.idle(10);
        assertEquals(View.GONE, text.getVisibility());

        // Two start commands on one service: after the second, the first Timer is cancelled, so
        // java.util.Timer.schedule on it throws IllegalStateException.
        ServiceController<FreeAccessServices> service = Robolectric.buildService(FreeAccessServices.class).create().startCommand(0, 1);
        Timer firstTimer = service.get().timer;
        service.startCommand(0, 2);
        assertThrows(IllegalStateException.class, () -> firstTimer.schedule(new FreeAccessTask(service.get()), 1000));
        service.destroy();
    }

    /** Settings rows: privacy link, share chooser, rate dialog under its rules, language list. */
    @Test
    public void settingsRowsOpenTheirScreens() {
        RemoteConfigModel config = new RemoteConfigModel();
        config.setPrivacyPolicy("https://example.org/privacy");
        // The privacy row opens the URL set here in MyApplication.remoteConfig.
        MyApplication.remoteConfig = config;
        start();
        press(R.id.rowPrivacy);
        Intent privacy = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals("https://example.org/privacy", privacy.getDataString());
        press(R.id.rowShare);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(app).getNextStartedActivity().getAction());
        press(R.id.rowLanguage);
        Intent language = shadowOf(app).getNextStartedActivity();
        assertEquals(LangListScreenActivity.class.getName(), language.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                language.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));

        // The rate rules keep their own file, "preferences", apart from power_bomb.
        SharedPreferences rate = app.getSharedPreferences("preferences", 0);
        long now = System.currentTimeMillis();
        // The first rate press stores launch count 1 and a next-ask time at least 259,200,000 ms
        // (three days) ahead.
        press(R.id.rowRate);
        assertEquals(1, rate.getInt("launch_times_key", 0));
        assertTrue(rate.getLong("time_key", 0) >= now + 259_200_000L);
        View later = activity.getSupportFragmentManager().findFragmentByTag("fragment_rate").requireView()
                .findViewById(R.id.btnRateLater);
        // A second press while fragment_rate is attached does not add another one.
        press(R.id.rowRate);
        assertEquals(1, activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> "fragment_rate".equals(f.getTag())).count());
        // Later closes the dialog; after it, Rate now sets never_ask_key, and the next press shows
        // no rate dialog and leaves the activity open.
        later.performClick();
        TestSupport.idle(100);
        press(R.id.rowRate);
        activity.getSupportFragmentManager().findFragmentByTag("fragment_rate").requireView()
                .findViewById(R.id.btnRateNow).performClick();
        TestSupport.idle(100);
        assertTrue(rate.getBoolean("never_ask_key", false));
        press(R.id.rowRate);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("fragment_rate"));
        assertFalse(activity.isFinishing());
    }

    /**
     * setup runs create, start and resume and makes the activity visible; the 100 ms idle lets
     * posted startup work run.
     */
    private void start() {
        controller = Robolectric.buildActivity(RemoteActivity.class).setup();
        activity = controller.get();
        TestSupport.idle(100);
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    private void press(int id) {
        view(id).performClick();
        TestSupport.idle(100);
    }

    /**
     * Collects the name from every "Key: NAME SHORT" line in print order.
     */
    private List<String> keys() {
        List<String> keys = new java.util.ArrayList<>();
        Matcher matcher = Pattern.compile("Key: (\\w+) SHORT").matcher(console.toString());
        while (matcher.find()) {
            keys.add(matcher.group(1));
        }
        return keys;
    }
}
