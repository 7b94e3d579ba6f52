/*
 * Click handler for the start screen whose mode picks the action. Mode 0 closes the update dialog
 * and continues. Mode 1 closes it and opens the new version's download link or the store listing.
 * Any other mode opens the privacy policy link from the application's remote config. Modes 0 and 1
 * call goToNextScreen whenever they open no other screen.
 */
package app.listeners;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ixsavo.control.androidtv.activities.StartActivity;
import com.ixsavo.control.androidtv.app.MyApplication;
import com.ixsavo.control.androidtv.models.RemoteConfigModel;

public final class StartActivityClickListener implements View.OnClickListener {
    public final int mode;
    public final StartActivity activity;

    @Override
    public final void onClick(View view) {
        // Used as a 0/1 flag that becomes 1 only for a non-null, non-empty download URL.
        int hasDownloadUrl = 0;
        String privacyPolicy = null;
        switch (mode) {
    case 0:
        Dialog dialog = activity.updateDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        activity.goToNextScreen();
        break;
    case 1:
        Dialog updateDialog = activity.updateDialog;
        if (updateDialog != null) {
            updateDialog.dismiss();
        }
        RemoteConfigModel remoteConfig = activity.remoteConfig;
        if (remoteConfig != null) {
            if (remoteConfig.getVersionDownloadUrl() != null && remoteConfig.getVersionDownloadUrl().length() != 0) {
                hasDownloadUrl = 1;
            }
            // A config without a usable URL skips the update and proceeds as if dismissed.
            if (hasDownloadUrl == 0) {
                activity.goToNextScreen();
            } else {
                try {
                    // delayMs is passed as the request code. If no app handles the URL, the store
                    // listing is tried next; when nothing opens either, the app moves on.
                    activity.startActivityForResult(new Intent("android.intent.action.VIEW", Uri.parse(remoteConfig.getVersionDownloadUrl())), activity.delayMs);
                } catch (ActivityNotFoundException unused) {
                    try {
                        activity.startActivityForResult(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + "com.tcl.smartremote.control.androidtv")), activity.delayMs);
                    } catch (ActivityNotFoundException noStore) {
                        activity.goToNextScreen();
                    }
                }
            }
        }
        // A missing config also proceeds to the next screen.
        if (remoteConfig == null) {
            activity.goToNextScreen();
        }
        break;
    default:
        Intent intent = new Intent("android.intent.action.VIEW");
        // Unlike mode 1, this reads the config from the application rather than from the activity.
        RemoteConfigModel instance = MyApplication.companion.getRemoteConfig();
        if (instance != null) {
            privacyPolicy = instance.getPrivacyPolicy();
        }
        // privacyPolicy stays null when the remote config is missing; then nothing opens.
        if (privacyPolicy == null) {
            break;
        }
        intent.setData(Uri.parse(privacyPolicy));
        activity.startActivity(intent);
        break;
}
}

    /**
     * Both branches store the same activity, so only mode differs between listeners.
     */
    public StartActivityClickListener(StartActivity activity, int i) {
        this.mode=i;
        if(i==1) {
            this.activity = activity;
            return;
        }
        this.activity=activity;
    }
}
