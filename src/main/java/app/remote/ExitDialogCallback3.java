/*
 * Connection listener that ends the host KeyControlFragment's activity on search-device and
 * ignores cancel, leaving the dialog argument unused.
 */
package app.remote;

import android.app.Dialog;

import com.ixsavo.control.androidtv.utils.DialogManager;

public final class ExitDialogCallback3 implements DialogManager.ConnectionListener {
    public final KeyControlFragment host;

    public ExitDialogCallback3(KeyControlFragment host) {
        this.host = host;
    }

    @Override
    public void onSearchDevice(Dialog dialog) {
        // requireActivity throws IllegalStateException when this runs after the fragment has left
        // its activity.
        host.requireActivity().finish();
    }

    @Override
    public void onCancel(Dialog dialog) {

    }
}
