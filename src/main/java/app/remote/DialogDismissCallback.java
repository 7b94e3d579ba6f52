/*
 * Wi-Fi settings listener for KeyControlFragment dialogs: choosing settings opens them through
 * DialogUtils.openSettings with the host's activity, and the dialog argument goes unused.
 */
package app.remote;

import android.app.Dialog;

import com.ixsavo.control.androidtv.utils.DialogManager;

import app.ads.DialogUtils;

/**
 * Holds the fragment whose activity is passed on.
 */
public final class DialogDismissCallback implements DialogManager.WifiSettingsListener {
    public final KeyControlFragment host;

    public DialogDismissCallback(KeyControlFragment host) {
        this.host = host;
    }

    @Override
    public void onGoToSettings(Dialog dialog) {
        DialogUtils.openSettings(this.host.requireActivity());
    }
}
