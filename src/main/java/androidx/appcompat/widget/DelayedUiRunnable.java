/*
 * Holds one of three deferred UI actions as a Runnable, so a caller can post it and have the work
 * happen later on whichever thread runs it. The constructor used fixes the branch that run takes,
 * and that branch reads state kept elsewhere. The pairing branch reads the static search screen
 * context and its shared dialog slot rather than its own target. The other two branches cast
 * target back to the activity type their constructor took.
 */
package androidx.appcompat.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.castsdk.device.ConnectableDevice;
import com.ixsavo.control.androidtv.activities.RemoteActivity;
import com.ixsavo.control.androidtv.activities.SearchDeviceActivity;
import com.ixsavo.control.androidtv.nativeTemplate.TemplateView;
import com.tcl.smartremote.control.androidtv.R;

import app.listeners.DialogClickListener;
import app.listeners.DialogDismissListener;
import app.listeners.SearchClickListener;

/**
 * One runnable for three delayed UI steps, chosen by kind: the device constructor sets kind 0 (ask
 * for the TV's pairing code), the search screen sets kind 1 (swap the shimmer for the ad template)
 * and the remote screen sets kind 2 (the Wi-Fi disconnected dialog).
 */
public final class DelayedUiRunnable implements Runnable {
    /**
     * Selects the branch in run: 0, 1, or any other value for the remote screen. It is final, so
     * one instance always does the same step.
     */
    public final int kind;
    /**
     * Held as Object and cast in run by kind, so the two must match. The kind 0 branch stores it
     * but never reads it.
     */
    public final Object target;

    public DelayedUiRunnable(ConnectableDevice device) {
        this.kind = 0;
        this.target = device;
    }

    public DelayedUiRunnable(SearchDeviceActivity activity) {
        this.kind = 1;
        this.target = activity;
    }

    public DelayedUiRunnable(RemoteActivity activity) {
        this.kind = 2;
        this.target = activity;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                // Reads the static search screen, not target, so the dialog attaches to whichever
                // search screen is current when this runs. Nothing is shown when none exists or it
                // is finishing.
                SearchDeviceActivity activity = (SearchDeviceActivity) SearchDeviceActivity.context;
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                // Dismisses any earlier dialog in the shared slot before replacing it, so at most
                // one dialog from this slot stays on screen.
                if (SearchDeviceActivity.searchDialog != null) {
                    SearchDeviceActivity.searchDialog.dismiss();
                }
                Dialog dialog = new Dialog(activity, R.style.ThemeDialog);
                SearchDeviceActivity.searchDialog = dialog;
                dialog.setContentView(R.layout.dialog_pairing_code);
                // Not cancelable, so back or an outside tap cannot close it; only the Pair and
                // Cancel buttons act.
                dialog.setCancelable(false);
                EditText edtCode = dialog.findViewById(R.id.edtCode);
                InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                // Pair hands the code field, the activity's remote client and the keyboard service
                // to DialogClickListener.
                dialog.findViewById(R.id.btnPair).setOnClickListener(new DialogClickListener(edtCode, activity.androidRemoteTv, inputMethodManager));
                dialog.findViewById(R.id.btnCancel).setOnClickListener(new SearchClickListener(edtCode));
                dialog.show();
                break;
            }
            case 1: {
                SearchDeviceActivity activity = (SearchDeviceActivity) target;
                View shimmer = activity.findViewCached(R.id.shimmerDashboard);
                // The null checks let this run do nothing for a view the layout does not contain.
                if (shimmer != null) {
                    shimmer.setVisibility(View.GONE);
                }
                TemplateView templateView = (TemplateView) activity.findViewCached(R.id.myTemplate);
                if (templateView != null) {
                    templateView.setVisibility(View.VISIBLE);
                }
                break;
            }
            default: {
                RemoteActivity activity = (RemoteActivity) target;
                // Skips the dialog when there is no reward helper or the activity is finishing, so
                // nothing is shown over a closing window.
                if (activity.rewardHelper != null && !activity.isFinishing()) {
                    activity.rewardHelper.showWifiDisconnectedDialog(activity, new DialogDismissListener(activity));
                }
                break;
            }
        }
    }
}
