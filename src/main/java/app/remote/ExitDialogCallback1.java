/*
 * Connection listener bound to a KeyControlFragment: search-device closes the host's activity, and
 * cancel is left empty.
 */
package app.remote;

import android.app.Dialog;

import com.ixsavo.control.androidtv.utils.DialogManager;

public final class ExitDialogCallback1 implements DialogManager.ConnectionListener {
    public final KeyControlFragment host;

    public ExitDialogCallback1(KeyControlFragment host) {
        this.host = host;
    }

    @Override
    public void onSearchDevice(Dialog dialog) {
        // requireActivity throws IllegalStateException when the host fragment is not attached at
        // the time of the click.
        host.requireActivity().finish();
    }

    @Override
    public void onCancel(Dialog dialog) {

    }
}
