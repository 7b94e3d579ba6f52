/*
 * Connection listener for KeyControlFragment: search-device calls finish on the host's activity,
 * and the cancel callback does nothing.
 */
package app.remote;

import android.app.Dialog;

import com.ixsavo.control.androidtv.utils.DialogManager;

public final class ExitDialogCallback4 implements DialogManager.ConnectionListener {
    public final KeyControlFragment host;

    public ExitDialogCallback4(KeyControlFragment host) {
        this.host = host;
    }

    @Override
    public void onSearchDevice(Dialog dialog) {
        // requireActivity throws IllegalStateException if the fragment is not attached to an
        // activity when this runs.
        host.requireActivity().finish();
    }

    @Override
    public void onCancel(Dialog dialog) {

    }
}
