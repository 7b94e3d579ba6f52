/*
 * Runs after an ad closes and picks the remote screen's next step. Without a network connection it
 * schedules a delayed retry on the activity. When connected but AdManager.remoteTv is null, it
 * shows the connection-issue dialog, whose search action finishes the activity. Otherwise it
 * requests the reward with the stored request code.
 */
package app.listeners;

import android.app.Dialog;

import app.ads.AdManager;
import app.ads.DialogUtils;

import com.ixsavo.control.androidtv.activities.RemoteActivity;
import com.ixsavo.control.androidtv.utils.InterstitialManager;
import com.ixsavo.control.androidtv.utils.DialogManager;
import com.tcl.smartremote.control.androidtv.R;

import kotlin.jvm.internal.Intrinsics;

public final class ConnectionRewardListener implements InterstitialManager.AdController.AdClosedListener {
    public final RemoteActivity activity;
    /**
     * Passed unchanged to requestReward and not interpreted here.
     */
    public final int requestCode;

    @Override
    public void onClosed() {
        if (!DialogUtils.isConnected(activity)) {
            activity.postDelayedRetry();
        } else if (AdManager.remoteTv == null) {
            final RemoteActivity remoteActivity = activity;
            DialogManager dialogManager = remoteActivity.rewardHelper;
            // When rewardHelper is null, no dialog is shown and this branch does nothing further.
            if (dialogManager != null) {
                String string = remoteActivity.getResources().getString(R.string.str_remote_connection_issue_msg);
                Intrinsics.checkNotNullExpressionValue(string, "resources.getString(R.st…ote_connection_issue_msg)");
                dialogManager.showDeviceConnectionDialog(remoteActivity, string, new DialogManager.ConnectionListener() {
                    @Override
                    public void onCancel(Dialog dialog) {
                    }

                    @Override
                    public void onSearchDevice(Dialog dialog) {
                        activity.finish();
                    }
                });
            }
        } else {
            activity.requestReward(requestCode, "get Reward");
        }
    }

    public ConnectionRewardListener(RemoteActivity remoteActivity, int i) {
        this.activity = remoteActivity;
        this.requestCode = i;
    }
}
