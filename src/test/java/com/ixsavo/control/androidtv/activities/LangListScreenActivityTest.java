/*
 * Robolectric tests of LangListScreenActivity, each beginning with TestSupport.reset so no static
 * state carries over. The first test lays out the list at a fixed size, taps one row and checks
 * what is stored, the locale and the next intent. It then serves an empty JSON object from a local
 * ConfigServer, marks the terms as accepted, and checks that StartActivity goes on to device
 * search. The second test drives the exit dialog through DialogManager.currentDialog.
 */
package com.ixsavo.control.androidtv.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsavo.control.androidtv.TestSupport;
import com.ixsavo.control.androidtv.utils.DialogManager;
import com.tcl.smartremote.control.androidtv.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import configserver.ConfigServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The language screen: picking a language and the exit dialog. */
@RunWith(RobolectricTestRunner.class)
public class LangListScreenActivityTest {
    @Before
    public void setUp() {
        TestSupport.reset();
    }

    /** Tapping "French" stores the choice, applies it and opens device search; StartActivity then goes there. */
    @Test
    public void pickingFrenchStoresItAndOpensDeviceSearch() throws Exception {
        LangListScreenActivity a = Robolectric.buildActivity(LangListScreenActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.remoteListRecycler);
        // Robolectric creates no rows until the RecyclerView is measured and laid out; a 1000 by
        // 2000 pixel size turns out tall enough for all seven.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.txtLanguage)).getText().toString());
        }
        assertEquals(Arrays.asList("English", "French", "Spanish", "Portuguese", "Hindi", "Urdu", "Arabic"), names);
        // Index 1 is French in the order asserted just above.
        list.getChildAt(1).performClick();
        // Two stores change: a flag in the power_bomb file and the code "fr" in the default
        // preferences; the JVM's default locale changes as well.
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("power_bomb", 0)
                .getBoolean("key_language_selected", false));
        assertEquals("fr", PreferenceManager.getDefaultSharedPreferences(a).getString("language_key", null));
        assertEquals("fr", Locale.getDefault().getLanguage());
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(SearchDeviceActivity.class.getName(), next.getComponent().getClassName());
        // Masking with both flags checks that each is set and ignores any other flags.
        int newTask = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(newTask, next.getFlags() & newTask);
        assertTrue(a.isFinishing());

        // Port 0 takes a free port, which is read back with server.port().
        ConfigServer server = new ConfigServer(0);
        server.serve("/api.php", "{}", 200);
        server.start();
        try {
            System.setProperty("remote.config.url", "http://127.0.0.1:" + server.port() + "/api.php");
            // commit writes synchronously, unlike apply, so the flag is stored before
            // StartActivity is built.
            RuntimeEnvironment.getApplication().getSharedPreferences("power_bomb", 0).edit()
                    .putBoolean("KEY_FOR_ACCEPT_TERMS", true).commit();
            StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
            // A one-element array lets the lambda keep the intent it finds, since a lambda cannot
            // assign a local variable.
            Intent[] restart = new Intent[1];
            // Keeps idling the looper and sleeping until StartActivity starts another screen, or
            // fails after the 20 s deadline.
            TestSupport.waitFor(() -> (restart[0] = shadowOf(start).getNextStartedActivity()) != null);
            assertEquals(SearchDeviceActivity.class.getName(), restart[0].getComponent().getClassName());
        } finally {
            server.stop();
        }
    }

    /** Back asks "Do you want to exit the app?": "No" keeps the screen, "Yes" finishes the task. */
    @Test
    public void backExitDialogNoStaysYesExits() {
        LangListScreenActivity a = Robolectric.buildActivity(LangListScreenActivity.class).setup().get();
        a.onBackPressed();
        Dialog dialog = DialogManager.currentDialog;
        assertTrue(dialog.isShowing());
        // No closes the dialog and leaves the activity running, so a second back press can ask
        // again.
        dialog.findViewById(R.id.dialogNo).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(a.isFinishing());
        a.onBackPressed();
        DialogManager.currentDialog.findViewById(R.id.dialogYes).performClick();
        assertTrue(a.isFinishing());
    }
}
