/*
 * Serves as one click listener with two roles chosen by the constructor. Mode 0 holds a
 * SearchDeviceActivity and refreshes device discovery. It logs an App Center event, then, when
 * connected, stops the search service and resets the result views. It starts the service again
 * with a cleared device list if it is not already running, and schedules a rescan unless the
 * activity is finishing. When offline, it shows the Wi-Fi dialog instead. Mode 1 holds the
 * code-entry EditText: it dismisses the shared search dialog and, when the entered code is blank,
 * stores an empty saved TV code.
 */
package app.listeners;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.DialogUtils;
import app.ads.PreferenceStore;

import com.microsoft.appcenter.analytics.Analytics;
import com.ixsavo.control.androidtv.activities.SearchDeviceActivity;
import com.ixsavo.control.androidtv.app.MyApplication;
import com.ixsavo.control.androidtv.service.CastDeviceSearchServices;
import com.ixsavo.control.androidtv.utils.DialogManager;
import com.tcl.smartremote.control.androidtv.R;

import kotlin.jvm.internal.Intrinsics;

public final class SearchClickListener implements View.OnClickListener {
    /**
     * Cast according to mode: a SearchDeviceActivity for 0, an EditText otherwise. Each
     * constructor sets both fields together, so the cast matches the mode.
     */
    public final Object target;
    public final int mode;

    public SearchClickListener(EditText editText) {
        mode = 1;
        target = editText;
    }

    public SearchClickListener(SearchDeviceActivity searchDeviceActivity) {
        mode = 0;
        target = searchDeviceActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {

        // Only the EditText constructor produces a non-zero mode (1), which takes the default
        // branch.
        switch (mode) {
            case 0:
                SearchDeviceActivity searchDeviceActivity = (SearchDeviceActivity) target;
                Intrinsics.checkNotNullParameter(searchDeviceActivity, "this$0");
                // The event name has the form "<app name>:<refresh-clicked text>", built from
                // string resources.
                StringBuilder sb = new StringBuilder();
                sb.append(searchDeviceActivity.getString(R.string.app_name));
                sb.append(":");
                sb.append(searchDeviceActivity.getResources().getString(R.string.str_refresh_device_clicked));
                Analytics.trackEvent(sb.toString());
                if (DialogUtils.isConnected(SearchDeviceActivity.context)) {
                    if (DialogUtils.isConnected(SearchDeviceActivity.context)) {
                        // The service is stopped before the views reset; the running check below
                        // then decides whether startSearchService is called.
                        SearchDeviceActivity.Companion.stopSearchService();
                        // findViewCached can return null, so each view is changed only when found.
                        LinearLayout linearLayout = (LinearLayout) searchDeviceActivity.findViewCached(R.id.searchingLayout);
                        if (linearLayout != null) {
                            linearLayout.setVisibility(View.VISIBLE);
                        }
                        LinearLayout linearLayout2 = (LinearLayout) searchDeviceActivity.findViewCached(R.id.linearNoDevicesFound);
                        if (linearLayout2 != null) {
                            linearLayout2.setVisibility(View.GONE);
                        }
                        RecyclerView recyclerView = (RecyclerView) searchDeviceActivity.findViewCached(R.id.recyclerDevices);
                        if (recyclerView != null) {
                            recyclerView.setVisibility(View.GONE);
                        }
                        Context context = SearchDeviceActivity.context;
                        Boolean bool = null;
                        // If the static context is null, bool stays null and checkNotNull throws
                        // NullPointerException.
                        if (context != null) {
                            bool = Boolean.valueOf(DialogUtils.isServiceRunning(context, CastDeviceSearchServices.class));
                        }
                        Intrinsics.checkNotNull(bool);
                        if (!bool.booleanValue()) {
                            // The shared static device list is emptied just before a new search
                            // service starts.
                            SearchDeviceActivity.devices.clear();

                            SearchDeviceActivity.Companion.startSearchService();
                        }
                    } else {
                        DialogManager dialogManager = SearchDeviceActivity.dialogManager;
                        if (dialogManager != null) {
                            dialogManager.showWifiDisconnectedDialog(searchDeviceActivity, new SearchDeviceDismissListener(searchDeviceActivity));
                        }
                    }
                    // No rescan is scheduled for an activity that is already finishing.
                    if (!searchDeviceActivity.isFinishing()) {
                        SearchDeviceActivity.Companion.scheduleRescan();
                        return;
                    }
                    return;
                }
                // The offline path uses the retry listener, unlike the dismiss listener in the
                // connected branch.
                DialogManager dialogManager = SearchDeviceActivity.dialogManager;
                if (dialogManager != null) {
                    dialogManager.showWifiDisconnectedDialog(searchDeviceActivity, new SearchDeviceRetryListener(searchDeviceActivity));
                }
                return;

            default:

                EditText editText = (EditText)target;

                Intrinsics.checkNotNullParameter(editText, "$edtCode");

                // The static dialog may be null if it was never shown; it is dismissed before the
                // text is read.
                Dialog dialog = SearchDeviceActivity.searchDialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
                // Upper-casing uses the default locale.
                String upperCase = editText.getText().toString().toUpperCase();
                Intrinsics.checkNotNullExpressionValue(upperCase, "this as java.lang.String).toUpperCase()");
                // Trim characters <= ' ' from both ends before checking for an empty code
                int end = upperCase.length() - 1;
                boolean startFound = false;
                int start = 0;
                // Example: for "  AB " start ends at 2 and end at 3, giving "AB". For "   " start
                // moves past end, giving an empty substring. For an empty string end is -1 and the
                // loop never runs.
                while (start <= end) {
                    boolean atSpace = Intrinsics.compare(upperCase.charAt(!startFound ? start : end), 32) <= 0;
                    if (!startFound) {
                        if (!atSpace) {
                            startFound = true;
                        } else {
                            start++;
                        }
                    } else if (!atSpace) {
                        break;
                    } else {
                        end--;
                    }
                }
                boolean isEmpty = false;
                if (upperCase.subSequence(start, end + 1).toString().length() == 0) {
                    isEmpty = true;
                }
                // Only blank input changes the preferences; a non-blank code is not saved here.
                if (isEmpty) {
                    MyApplication application = MyApplication.companion.getInstance();
                    PreferenceStore preferenceManager = application == null ? null : application.getPreferenceManager();
                    if (preferenceManager != null) {
                        SharedPreferences.Editor editor = preferenceManager.editor;
                        // The key is set to an empty string rather than removed, and commit writes
                        // it synchronously. The write is skipped when the application or its
                        // preference store is null.
                        editor.putString("KEY_TV_ANDORID_CODE", "");
                        preferenceManager.editor.commit();
                    }
                }
                return;

        }
    }
}
