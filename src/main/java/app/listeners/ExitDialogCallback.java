/*
 * Connection-dialog listener tied to a RemoteActivity. Searching for a device finishes the
 * activity, and cancel leaves everything as it is.
 */
package app.listeners;

import android.app.Dialog;

import com.ixsavo.control.androidtv.activities.RemoteActivity;
import com.ixsavo.control.androidtv.utils.DialogManager;

public final class ExitDialogCallback implements DialogManager.ConnectionListener {
    public final RemoteActivity activity;

    @Override
    public void onCancel(Dialog dialog) {
    }

    @Override
    public void onSearchDevice(Dialog dialog) {
        activity.finish();
    }

    public ExitDialogCallback(RemoteActivity remoteActivity) {
        this.activity = remoteActivity;
    }
}
