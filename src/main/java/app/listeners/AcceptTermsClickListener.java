/*
 * Handles a tap on the start screen's accept-terms control. A shared boolean reference acts as a
 * one-shot guard, and the terms checkbox decides whether acceptance is stored in preferences. The
 * flow then either waits on a missing network or opens ads.
 */
package app.listeners;

import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import com.ixsavo.control.androidtv.activities.StartActivity;
import com.ixsavo.control.androidtv.app.MyApplication;
import com.tcl.smartremote.control.androidtv.R;

import app.ads.DialogUtils;
import app.ads.PreferenceStore;
import kotlin.jvm.internal.Ref;

public final class AcceptTermsClickListener implements android.view.View.OnClickListener {

    public final Ref.ObjectRef<Boolean> clickButton;
    public final StartActivity activity;

    public AcceptTermsClickListener(Ref.ObjectRef<Boolean> clickButton, StartActivity activity) {
        this.clickButton = clickButton;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // This only acts when the flag holds FALSE, and a null element also fails this test.
        // Setting TRUE first turns repeat taps into no-ops while the flow runs.
        if(Boolean.FALSE.equals(clickButton.element)) {
            clickButton.element = Boolean.TRUE;

            CheckBox checkBox = (CheckBox) activity.findCachedView(R.id.accept_term);
            boolean isChecked = checkBox != null && checkBox.isChecked();
            if (isChecked) {
                MyApplication instance = MyApplication.companion.getInstance();
                PreferenceStore preferenceStore = instance == null ? null : instance.getPreferenceManager();
                if (preferenceStore != null) {
                    preferenceStore.editor.putBoolean("KEY_FOR_ACCEPT_TERMS", true);
                    preferenceStore.editor.commit();
                }
                // Without a connection, the no-network task runs after 1000 ms instead of opening
                // ads.
                if (!DialogUtils.isNetworkConnected(StartActivity.appContext)) {
                    new Handler().postDelayed(DelayedTasks.noNetworkTask, 1000L);
                } else {
                    activity.openAds();
                }
            } else {
                // Resetting the guard lets the user tap again once the box is ticked.
                clickButton.element = Boolean.FALSE;
                Toast.makeText(StartActivity.appContext, "Please accept our privacy policy.", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
