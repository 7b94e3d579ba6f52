/*
 * Runs after a reward ad closes. It resets the launch counter to zero and saves it, stores a
 * reward time two minutes from now, and refreshes the activity's reward timer. It then chooses the
 * next step: retry when offline, show the connection-issue dialog when AdManager.remoteTv is null,
 * otherwise call requestReward with the stored code. Both preference writes are skipped when the
 * application instance or its preference store is null, but the in-memory counter is still reset.
 */
package app.listeners;

import app.ads.AdManager;
import app.ads.DialogUtils;
import app.ads.PreferenceStore;

import android.app.Dialog;

import com.ixsavo.control.androidtv.activities.RemoteActivity;
import com.ixsavo.control.androidtv.app.MyApplication;
import com.ixsavo.control.androidtv.utils.InterstitialManager;
import com.ixsavo.control.androidtv.utils.DialogManager;
import com.tcl.smartremote.control.androidtv.R;

import java.util.Calendar;

import kotlin.jvm.internal.Intrinsics;

public final class RewardAdClickListener implements InterstitialManager.AdController.AdClosedListener {
    public final RemoteActivity activity;
    public final int requestCode;

    @Override
    public void onClosed() {
        MyApplication application;
        PreferenceStore preferenceManager;
        // The in-memory counter is zeroed before any persistence, so it stays zero even when the
        // store is unavailable.
        AdManager.launchCount = 0;
        MyApplication.Companion companion = MyApplication.companion;
        application = companion.getInstance();
        if (application == null) {
            preferenceManager = null;
        } else {
            preferenceManager = application.getPreferenceManager();
        }
        if (preferenceManager != null) {
            preferenceManager.setCount(AdManager.launchCount);
        }
        Calendar instance = Calendar.getInstance();
        Intrinsics.stringPlus("dismissAds currentTime: ", instance.getTimeInMillis());
        // For example, 10:00:00 becomes 10:02:00 as the stored reward time.
        instance.add(Calendar.MINUTE, 2);
        Intrinsics.stringPlus("dismissAds add 2 minute: ", instance.getTimeInMillis());
        // The application and store are fetched again, with the same null handling as for the
        // count.
        application = companion.getInstance();
        if (application == null) {
            preferenceManager = null;
        } else {
            preferenceManager = application.getPreferenceManager();
        }
        if (preferenceManager != null) {
            // The value stored is epoch milliseconds of the current time plus two minutes.
            preferenceManager.setRewardTime(instance.getTimeInMillis());
        }
        activity.updateRewardTimer();
        // The same three-way branch as the other ad-closed listeners, with the reward tagged "get
        // Reward".
        if (!DialogUtils.isConnected(activity)) {
            activity.postDelayedRetry();
        } else if (AdManager.remoteTv == null) {
            DialogManager dialogManager = activity.rewardHelper;
            if (dialogManager != null) {
                String string = activity.getResources().getString(R.string.str_remote_connection_issue_msg);
                Intrinsics.checkNotNullExpressionValue(string, "resources.getString(R.st…ote_connection_issue_msg)");
                dialogManager.showDeviceConnectionDialog(activity, string, new DialogManager.ConnectionListener() {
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

    public RewardAdClickListener(RemoteActivity activity, int i) {
        this.activity = activity;
        this.requestCode = i;
    }
}
