package app.listeners;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ixsavo.control.androidtv.activities.StartActivity;
import com.ixsavo.control.androidtv.app.MyApplication;
import com.ixsavo.control.androidtv.models.RemoteConfigModel;

/**
 * Mode 0 closes the update dialog and moves on. Mode 1 closes it and opens the download link. Any
 * other mode opens the privacy policy link.
 */
public final class StartActivityClickListener implements View.OnClickListener {
    public final int mode;
    public final StartActivity activity;

    @Override
    public final void onClick(View view) {
        int i = 0;
        String privacyPolicy = null;
        switch (mode) {
    case 0:
        StartActivity activity = this.activity;
        Context context = StartActivity.appContext;
        Dialog dialog = activity.updateDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        activity.goToNextScreen();
        break;
    case 1:
        StartActivity activity2 = this.activity;
        Context context2 = StartActivity.appContext;
        Dialog dialog2 = activity2.updateDialog;
        if (dialog2 != null) {
            dialog2.dismiss();
        }
        RemoteConfigModel remoteConfig = activity2.remoteConfig;
        if (remoteConfig != null) {
            // A null or empty download URL counts as none, and the app moves on instead.
            if (remoteConfig.getVersionDownloadUrl() != null && remoteConfig.getVersionDownloadUrl().length() != 0) {
                i = 1;
            }
            if (i == 0) {
                activity2.goToNextScreen();
            } else {
                try {
                    // delayMs is passed as the request code. If no app handles the URL, the store
                    // listing is tried next; when nothing opens either, the app moves on.
                    activity2.startActivityForResult(new Intent("android.intent.action.VIEW", Uri.parse(remoteConfig.getVersionDownloadUrl())), activity2.delayMs);
                } catch (ActivityNotFoundException unused) {
                    try {
                        activity2.startActivityForResult(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + "com.tcl.smartremote.control.androidtv")), activity2.delayMs);
                    } catch (ActivityNotFoundException noStore) {
                        activity2.goToNextScreen();
                    }
                }
            }
        }
        // Without remote config there is nothing to open, so the app moves on.
        if (remoteConfig == null) {
            activity2.goToNextScreen();
        }
        break;
    default:
        Activity activity3 = this.activity;
        Intent intent = new Intent("android.intent.action.VIEW");
        RemoteConfigModel instance = MyApplication.companion.getRemoteConfig();
        if (instance != null) {
            privacyPolicy = instance.getPrivacyPolicy();
        }
        // privacyPolicy stays null when the remote config is missing; then nothing opens.
        if (privacyPolicy == null) {
            break;
        }
        intent.setData(Uri.parse(privacyPolicy));
        activity3.startActivity(intent);
        break;
}
}

    /**
     * Both branches store the same activity. The mode only selects the behaviour in onClick.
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
