/*
 * Connection listener for KeyControlFragment in which the search-device action finishes the host
 * activity and the cancel action has no effect.
 */
package app.remote;

import android.app.Dialog;

import com.ixsavo.control.androidtv.utils.DialogManager;

public final class ExitDialogCallback2 implements DialogManager.ConnectionListener {
    public final KeyControlFragment host;

    public ExitDialogCallback2(KeyControlFragment host) {
        this.host = host;
    }

    @Override
    public void onSearchDevice(Dialog dialog) {
        // requireActivity throws IllegalStateException if the host fragment has been detached from
        // its activity.
        host.requireActivity().finish();
    }

    @Override
    public void onCancel(Dialog dialog) {

    }
}
