/*
 * Connection-dialog listener for a RemoteActivity. onSearchDevice closes the activity by finishing
 * it; onCancel is empty, so dismissing the dialog changes nothing.
 */
package app.listeners;

import android.app.Dialog;

import com.ixsavo.control.androidtv.activities.RemoteActivity;
import com.ixsavo.control.androidtv.utils.DialogManager;

public final class DismissDialogCallback implements DialogManager.ConnectionListener {
    public final RemoteActivity activity;

    @Override
    public void onCancel(Dialog dialog) {
    }

    @Override
    public void onSearchDevice(Dialog dialog) {
        activity.finish();
    }

    public DismissDialogCallback(RemoteActivity remoteActivity) {
        this.activity = remoteActivity;
    }
}
