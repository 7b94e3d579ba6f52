/*
 * Wi-Fi settings dialog listener. On the settings action it dismisses the supplied dialog, then
 * opens Wi-Fi settings through DialogUtils for the held activity.
 */
package app.listeners;

import android.app.Dialog;

import app.ads.DialogUtils;

import com.ixsavo.control.androidtv.activities.RemoteActivity;
import com.ixsavo.control.androidtv.utils.DialogManager;

public final class DialogDismissListener implements DialogManager.WifiSettingsListener {
    public final RemoteActivity activity;

    @Override
    public void onGoToSettings(Dialog dialog) {
        // A null dialog is tolerated, and the settings still open.
        if (dialog != null) {
            dialog.dismiss();
        }
        DialogUtils.openWifiSettings(activity);
    }

    public DialogDismissListener(RemoteActivity remoteActivity) {
        this.activity = remoteActivity;
    }
}
