/*
 * Runs the whole app in Robolectric against local servers. A ConfigServer answers the two config
 * paths with files read from stubs/config, and a StandInTv listens on a free port. System
 * properties point the app at both, and Wi-Fi is made the active network. A loop then advances the
 * app step by step, builds each activity the app starts, and prints a screen summary whenever it
 * changes.
 */
package com.ixsavo.control.androidtv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.androidremotesdk.tv.StandInTv;
import com.ixsavo.control.androidtv.activities.StartActivity;

import configserver.ConfigServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * The README's start command: does the host's part for one run of the app. It starts the stand-in
 * config server and TV, launches StartActivity (Robolectric creates MyApplication from the
 * manifest), runs the main looper, starts each screen the app asks for and prints every screen
 * reached with its visible texts.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void run() throws Exception {
        ConfigServer server = new ConfigServer(8089);
        server.serve("/api.php", new String(Files.readAllBytes(Paths.get("stubs/config/api.json"))), 200);
        server.serve("/custom.json", new String(Files.readAllBytes(Paths.get("stubs/config/custom.json"))), 200);
        server.start();
        // Port 0 lets StandInTv take a free port, which is read back through tv.port().
        StandInTv tv = new StandInTv("127.0.0.1", 0, System.out);
        tv.start();
        // These are set before StartActivity is built below, so the app sees them from its first
        // step.
        System.setProperty("remote.config.url", "http://127.0.0.1:8089/api.php?id=13");
        System.setProperty("tv.devices", "Living Room TV@127.0.0.1");
        System.setProperty("tv.remote.port", String.valueOf(tv.port()));
        TestSupport.setNetwork(android.net.ConnectivityManager.TYPE_WIFI);

        Activity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        String shown = "";
        // Each of the 200 steps advances the main looper 50 ms of simulated time and sleeps 5 ms
        // of real time, so about 10,000 ms of app time pass while background threads keep working.
        for (int step = 0; step < 200; step++) {
            TestSupport.idle(50);
            Thread.sleep(5);
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                // The started intent is passed along so the new activity receives its extras;
                // later steps read from this newest activity.
                activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Summary: the activity's simple name and its visible texts, with the latest dialog's
            // texts added only while that dialog is showing.
            String screen = activity.getClass().getSimpleName() + ": " + texts(activity.getWindow().getDecorView())
                    + (dialog != null && dialog.isShowing() ? "\n  dialog: " + texts(dialog.getWindow().getDecorView()) : "");
            // Printing only on change keeps the steps where nothing changed silent.
            if (!screen.equals(shown)) {
                System.out.println("== " + screen);
                shown = screen;
            }
        }
        tv.stop();
        server.stop();
    }

    /**
     * Depth-first walk that gathers non-empty texts. A view that is not VISIBLE stops the walk, so
     * its whole subtree is left out.
     */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
