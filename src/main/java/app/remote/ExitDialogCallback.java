/*
 * Connection listener for KeyControlFragment: the search-device action finishes the host's
 * activity, and cancel does nothing.
 */
package app.remote;

import android.app.Dialog;

import com.ixsavo.control.androidtv.utils.DialogManager;

public final class ExitDialogCallback implements DialogManager.ConnectionListener {
    public final KeyControlFragment host;

    public ExitDialogCallback(KeyControlFragment host) {
        this.host = host;
    }

    @Override
    public void onSearchDevice(Dialog dialog) {
        // requireActivity throws IllegalStateException if the fragment is no longer attached to an
        // activity.
        host.requireActivity().finish();
    }

    @Override
    public void onCancel(Dialog dialog) {

    }
}
