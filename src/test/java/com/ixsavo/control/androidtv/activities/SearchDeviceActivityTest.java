package com.ixsavo.control.androidtv.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.androidremotesdk.tv.StandInTv;
import com.castsdk.device.ConnectableDevice;
import com.castsdk.discovery.DiscoveryManager;
import com.ixsavo.control.androidtv.TestSupport;
import com.ixsavo.control.androidtv.service.CastDeviceSearchServices;
import com.ixsavo.control.androidtv.utils.DialogManager;
import com.tcl.smartremote.control.androidtv.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.function.UnaryOperator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.ads.AdManager;

/** Device search, connect and pair through SearchDeviceActivity, against two stand-in TVs. */
@RunWith(RobolectricTestRunner.class)
public class SearchDeviceActivityTest {
    /**
     * Shared sink for both TVs' output; pair() and the wrong-code check scan it for the "Pairing
     * code: " and "Wrong code: " lines.
     */
    private final ByteArrayOutputStream console = new ByteArrayOutputStream();
    private final Application app = RuntimeEnvironment.getApplication();
    private StandInTv tv1;
    private StandInTv tv2;
    private SearchDeviceActivity activity;

    @Before
    public void setUp() throws Exception {
        // Runs first so static state left by an earlier test (device lists, dialogs, remote TV)
        // does not carry into this one.
        TestSupport.reset();
        // autoflush true makes each println reach the buffer at once, so polling the console sees
        // lines as soon as they are written.
        PrintStream out = new PrintStream(console, true);
        // Port 0 lets the first TV take a free port; the second reuses it on another loopback
        // address, so one tv.remote.port value reaches both.
        tv1 = new StandInTv("127.0.0.1", 0, out);
        tv1.start();
        tv2 = new StandInTv("127.0.0.2", tv1.port(), out);
        tv2.start();
        // Name@address pairs, comma separated; this order is the row order asserted in
        // searchListsTheTvsThatAnswer.
        System.setProperty("tv.devices", "Living Room@127.0.0.1,Bedroom@127.0.0.2");
        System.setProperty("tv.remote.port", String.valueOf(tv1.port()));
        // Without this mapping the activity's bindService to CastDeviceSearchServices would get no
        // binder; the shadow application hands back the binder of the service Robolectric created.
        CastDeviceSearchServices service = Robolectric.setupService(CastDeviceSearchServices.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, CastDeviceSearchServices.class), service.onBind(null));
    }

    @After
    public void tearDown() {
        tv1.stop();
        tv2.stop();
    }

    /** Wi-Fi connects, both TVs are found and listed; refresh searches again; skip and back. */
    @Test
    public void searchListsTheTvsThatAnswer() {
        searchAndList();
        RecyclerView list = activity.findViewById(R.id.recyclerDevices);
        // After the search the searching layout is gone and the list and native-ad template show
        // in place of the shimmer.
        assertEquals(View.GONE, activity.findViewById(R.id.searchingLayout).getVisibility());
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.shimmerDashboard).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.myTemplate).getVisibility());
        assertEquals(2, list.getChildCount());
        String[][] rows = {{"Living Room", "127.0.0.1"}, {"Bedroom", "127.0.0.2"}};
        for (int i = 0; i < 2; i++) {
            View row = list.getChildAt(i);
            assertEquals(rows[i][0], text(row, R.id.deviceName));
            assertEquals(rows[i][1], text(row, R.id.deviceIP));
            // Listing alone does not connect, so each row still reads Disconnected.
            assertEquals("Disconnected", text(row, R.id.txtIndicator));
        }

        // The refresh button hides the list behind the searching layout at once; the list returns
        // only once both TVs are found again and the idle period has passed.
        activity.findViewById(R.id.floatingActionButton).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.searchingLayout).getVisibility());
        assertEquals(View.GONE, list.getVisibility());
        TestSupport.waitFor(() -> SearchDeviceActivity.devices.size() == 2);
        TestSupport.idle(8000);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(2, list.getChildCount());

        // Skip starts RemoteActivity without pairing; the back press then opens the dialog held in
        // DialogManager.currentDialog.
        activity.findViewById(R.id.btnSkip).performClick();
        assertEquals(RemoteActivity.class.getName(), nextStarted().getComponent().getClassName());
        activity.onBackPressed();
        assertNotNull(DialogManager.currentDialog.findViewById(R.id.dialogYes));
    }

    /** No TV answers: the "no devices" layout replaces the list after the rescan; leaving the screen releases the search and the receiver. */
    @Test
    public void searchWithNoTvShowsNoDevicesFound() {
        // Both TVs are stopped before the activity starts, so the search finds nothing.
        tv1.stop();
        tv2.stop();
        TestSupport.setNetwork(ConnectivityManager.TYPE_WIFI);
        ActivityController<SearchDeviceActivity> screen = Robolectric.buildActivity(SearchDeviceActivity.class).setup();
        activity = screen.get();
        app.sendBroadcast(wifiConnected());
        TestSupport.idle(8000);
        assertTrue(SearchDeviceActivity.bound);
        assertEquals(View.GONE, activity.findViewById(R.id.searchingLayout).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linearNoDevicesFound).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.recyclerDevices).getVisibility());

        // A pause and resume cycle must leave exactly one Wi-Fi receiver, not one per resume;
        // destroy then removes it, unbinds and clears the static context.
        screen.pause().resume();
        assertEquals(1, wifiReceivers());
        screen.pause().stop().destroy();
        assertEquals(0, wifiReceivers());
        assertFalse(SearchDeviceActivity.bound);
        assertNull(SearchDeviceActivity.context);
    }

    /**
     * Counts registered receivers whose filter includes NETWORK_STATE_CHANGED_ACTION, so a
     * receiver registered twice counts twice.
     */
    private long wifiReceivers() {
        return shadowOf(app).getRegisteredReceivers().stream()
                .filter(r -> r.intentFilter.hasAction(WifiManager.NETWORK_STATE_CHANGED_ACTION)).count();
    }

    /** Without Wi-Fi the Wi-Fi dialog shows and "Go to settings" opens the Wi-Fi settings. */
    @Test
    public void withoutWifiTheDialogOpensWifiSettings() {
        // A null network type means no connection, so setup shows the Wi-Fi dialog at once.
        TestSupport.setNetwork(null);
        Robolectric.buildActivity(SearchDeviceActivity.class).setup();
        assertTrue(DialogManager.currentDialog.isShowing());
        DialogManager.currentDialog.findViewById(R.id.dialogTextGoToSettings).performClick();
        assertEquals(android.provider.Settings.ACTION_WIFI_SETTINGS, nextStarted().getAction());
    }

    /** Tapping a TV asks for its code: cancel, empty, malformed and wrong codes fail; the right one opens the remote. */
    @Test
    public void pairingWithTheTvCodeOpensTheRemote() {
        searchAndList();
        // A null entry presses Cancel; the dialog closes and KEY_TV_ANDORID_CODE is stored as an
        // empty string rather than left absent.
        pair(code -> null);
        assertFalse(SearchDeviceActivity.searchDialog.isShowing());
        assertEquals("", app.getSharedPreferences("power_bomb", 0).getString("KEY_TV_ANDORID_CODE", null));
        // An empty code and a two-character code are rejected before any pairing, each with its
        // own toast prefixed "Error: ".
        pair(code -> "");
        assertEquals("Error: " + activity.getString(R.string.please_pairing_device_then_accecss_remote),
                ShadowToast.getTextOfLatestToast());
        pair(code -> "12");
        assertEquals("Error: " + activity.getString(R.string.pairing_code_is_invalid),
                ShadowToast.getTextOfLatestToast());
        // Flips the lowest bit of the hex code and pads it back to six uppercase hex digits, so
        // the entry is well formed but wrong: a printed A1B2C3 becomes A1B2C2. The TV logs "Wrong
        // code: " with it, no remote is set and no screen starts.
        String wrong = pair(code -> String.format("%06X", Integer.parseInt(code, 16) ^ 1));
        TestSupport.waitFor(() -> console.toString().contains("Wrong code: " + wrong));
        TestSupport.idle(500);
        assertNull(AdManager.remoteTv);
        assertNull(nextStarted());

        // The exact code pairs: AdManager.remoteTv becomes the activity's androidRemoteTv, the
        // TV's address is stored under KEY_TV_ANDORID_CODE and RemoteActivity starts.
        pair(code -> code);
        TestSupport.waitFor(() -> AdManager.remoteTv != null);
        TestSupport.idle(100);
        assertSame(activity.androidRemoteTv, AdManager.remoteTv);
        assertEquals("127.0.0.1", app.getSharedPreferences("power_bomb", 0).getString("KEY_TV_ANDORID_CODE", null));
        assertEquals(RemoteActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** onDeviceAdded keeps devices without service names out of the visible list, and lists each address once. */
    @Test
    public void devicesWithoutServiceNamesStayOutOfTheList() {
        // The third constructor argument is empty here, and such a device goes only into
        // tempDevices.
        SearchDeviceActivity.discoveryListener.onDeviceAdded(DiscoveryManager.getInstance(), new ConnectableDevice("127.0.0.3", "Box", ""));
        assertEquals(0, SearchDeviceActivity.devices.size());
        assertEquals(1, SearchDeviceActivity.tempDevices.size());
        // A device with a service name is listed; adding the same address again leaves one entry,
        // while a new address makes two.
        SearchDeviceActivity.discoveryListener.onDeviceAdded(DiscoveryManager.getInstance(), new ConnectableDevice("127.0.0.4", "Tv", "AndroidTV"));
        assertEquals("127.0.0.4", SearchDeviceActivity.devices.get(0).getIpAddress());
        SearchDeviceActivity.discoveryListener.onDeviceAdded(DiscoveryManager.getInstance(), new ConnectableDevice("127.0.0.4", "Tv", "AndroidTV"));
        assertEquals(1, SearchDeviceActivity.devices.size());
        SearchDeviceActivity.discoveryListener.onDeviceAdded(DiscoveryManager.getInstance(), new ConnectableDevice("127.0.0.5", "Tv 2", "AndroidTV"));
        assertEquals(2, SearchDeviceActivity.devices.size());
    }

    /**
     * Shared start for listing tests: Wi-Fi network, full activity setup, then the connected
     * broadcast; it returns once both TVs are in devices and the idle period has let the list
     * update.
     */
    private void searchAndList() {
        TestSupport.setNetwork(ConnectivityManager.TYPE_WIFI);
        activity = Robolectric.buildActivity(SearchDeviceActivity.class).setup().get();
        app.sendBroadcast(wifiConnected());
        TestSupport.waitFor(() -> SearchDeviceActivity.devices.size() == 2);
        TestSupport.idle(8000);
    }

    /** Taps the first TV, waits for its pairing dialog and enters the entry made from the TV's code (null: cancel). */
    private String pair(UnaryOperator<String> entryFor) {
        // Counting prompts before the tap lets the wait below tell a new prompt from one printed
        // by an earlier pair() call.
        int asked = count("Pairing code: ");
        ((RecyclerView) activity.findViewById(R.id.recyclerDevices)).getChildAt(0).performClick();
        TestSupport.waitFor(() -> count("Pairing code: ") > asked && SearchDeviceActivity.searchDialog != null
                && SearchDeviceActivity.searchDialog.isShowing());
        // Every prompt stays in the buffer, so the loop keeps the last match, which is the code
        // for this tap.
        Matcher matcher = Pattern.compile("Pairing code: (\\w+)").matcher(console.toString());
        String code = null;
        while (matcher.find()) {
            code = matcher.group(1);
        }
        // entryFor maps the printed code to what is typed; null means type nothing and press
        // Cancel instead of Pair.
        String entry = entryFor.apply(code);
        ((EditText) SearchDeviceActivity.searchDialog.findViewById(R.id.edtCode)).setText(entry == null ? "" : entry);
        SearchDeviceActivity.searchDialog.findViewById(entry == null ? R.id.btnCancel : R.id.btnPair).performClick();
        return entry;
    }

    private int count(String text) {
        // split with limit -1 keeps trailing empty strings, so a match at the very end still
        // counts: "xPairing code: " splits into two pieces, giving 1, where the default limit
        // would drop the empty tail and give 0. The text is taken as a regex; the strings passed
        // here hold no metacharacters.
        return console.toString().split(text, -1).length - 1;
    }

    private static Intent wifiConnected() {
        // Mirrors the system Wi-Fi state broadcast: a connected Wi-Fi NetworkInfo under the
        // "networkInfo" extra.
        return new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra("networkInfo",
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI,
                        0, true, NetworkInfo.State.CONNECTED));
    }

    private Intent nextStarted() {
        // Robolectric removes the intent it returns, so each call yields the next start, or null
        // when none is left.
        return shadowOf(app).getNextStartedActivity();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
