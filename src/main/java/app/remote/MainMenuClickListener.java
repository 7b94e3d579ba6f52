/*
 * Handles MainMenuFragment menu clicks by the clickId fixed at construction. Id 0 opens the
 * privacy policy URL from the remote config, 1 shares a recommendation text through a chooser, 2
 * counts the click and may show the rating dialog, and any other id starts the language list
 * screen in a fresh task. Cases 0–2 first log an analytics event named from the app name with
 * spaces turned into underscores, then a colon, then a string for that action. The rating case
 * keeps its state in the "preferences" SharedPreferences file.
 */
package app.remote;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.microsoft.appcenter.analytics.Analytics;
import com.ixsavo.control.androidtv.activities.LangListScreenActivity;
import com.ixsavo.control.androidtv.models.RemoteConfigModel;
import com.tcl.smartremote.control.androidtv.R;

import rating.RateDialogFragment;
import kotlin.text.StringsKt;

public final class MainMenuClickListener implements View.OnClickListener {
    public final int clickId;
    public final MainMenuFragment owner;

    public MainMenuClickListener(MainMenuFragment owner, int clickId) {
        this.clickId = clickId;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (this.clickId) {
            // Nothing happens when there is no remote config or its privacy URL is null or empty.
            // For example, an app named "My Remote" logs "My_Remote:" followed by the privacy
            // string.
            case 0: {
                RemoteConfigModel config = owner.remoteConfig;
                if (config != null && config.getPrivacyPolicy() != null) {
                    String privacyPolicy = config == null ? null : config.getPrivacyPolicy();
                    if (privacyPolicy != null && privacyPolicy.length() != 0) {
                        String appName = owner.getString(R.string.app_name);
                        Analytics.trackEvent(StringsKt.replace(appName, " ", "_", false) + ":"
                                + owner.getResources().getString(R.string.str_provide_privacy_clicked));
                        Intent intent = new Intent("android.intent.action.VIEW");
                        intent.setData(Uri.parse(config != null ? config.getPrivacyPolicy() : null));
                        owner.startActivity(intent);
                    }
                }
                break;
            }
            case 1: {
                String appName = owner.getString(R.string.app_name);
                Analytics.trackEvent(StringsKt.replace(appName, " ", "_", false) + ":"
                        + owner.getResources().getString(R.string.str_provide_share_clicked));
                // Failures while building or starting the chooser, such as no activity able to
                // handle it, are printed instead of crashing the click.
                try {
                    Intent intent = new Intent("android.intent.action.SEND");
                    intent.setType("text/plain");
                    intent.putExtra("android.intent.extra.SUBJECT", owner.getResources().getString(R.string.app_name));
                    // trimIndent drops the blank first line, so the shared text begins with the
                    // recommendation sentence.
                    intent.putExtra("android.intent.extra.TEXT",
                            StringsKt.trimIndent("\nLet me recommend you this application\n\n"
                                    + "https://play.google.com/store/apps/details?id=com.example.app"));
                    owner.startActivity(Intent.createChooser(intent, "choose one"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case 2: {
                String appName = owner.getString(R.string.app_name);
                Analytics.trackEvent(StringsKt.replace(appName, " ", "_", false) + ":"
                        + owner.getResources().getString(R.string.str_provide_rating_clicked));
                Context context = owner.requireActivity();
                SharedPreferences sharedPreferences = context.getSharedPreferences("preferences", Context.MODE_PRIVATE);
                int launchTimes = sharedPreferences.getInt("launch_times_key", 0);
                // The counter goes up before the check. apply() updates the in-memory value at
                // once, so the read further down already sees the new count.
                sharedPreferences.edit().putInt("launch_times_key", launchTimes + 1).apply();
                // This cast requires the host activity to be an AppCompatActivity, and any other
                // activity throws ClassCastException.
                FragmentManager fragmentManager = ((AppCompatActivity) context).getSupportFragmentManager();
                boolean showRate = true;
                // When never_ask_key is true, the dialog is never shown from this click.
                if (!context.getSharedPreferences("preferences", Context.MODE_PRIVATE).getBoolean("never_ask_key", false)) {
                    SharedPreferences timePreferences = context.getSharedPreferences("preferences", Context.MODE_PRIVATE);
                    long time = timePreferences.getLong("time_key", 0L);
                    // A time_key of 0 means no deadline is stored yet. 259200000 ms is 3 × 24 × 60
                    // × 60 × 1000, and time is read again so it holds the new deadline.
                    if (time == 0L) {
                        // First time: schedule the rating prompt three days from now
                        context.getSharedPreferences("preferences", Context.MODE_PRIVATE).edit()
                                .putLong("time_key", System.currentTimeMillis() + 259200000L).apply();
                        time = timePreferences.getLong("time_key", 0L);
                    }
                    // Once the deadline has passed, the dialog shows. Before the deadline it shows
                    // only if the stored count is positive, since count % 1 is 0 for every int.
                    if (!(time < System.currentTimeMillis())) {
                        int count = context.getSharedPreferences("preferences", Context.MODE_PRIVATE).getInt("launch_times_key", 0);
                        if (!(count > 0 && count % 1 == 0)) {
                            showRate = false;
                        }
                    }
                } else {
                    showRate = false;
                }
                // The tag lookup stops a second rating dialog from being added while one is
                // already attached. Making it non-cancelable means back presses and outside taps
                // do not dismiss it.
                if (showRate && fragmentManager.findFragmentByTag("fragment_rate") == null) {
                    DialogFragment rateDialog = new RateDialogFragment();
                    rateDialog.setCancelable(false);
                    rateDialog.show(fragmentManager, "fragment_rate");
                }
                break;
            }
            default: {
                Intent intent = new Intent(owner.requireActivity(), LangListScreenActivity.class);
                // FLAG_ACTIVITY_CLEAR_TASK takes effect only together with FLAG_ACTIVITY_NEW_TASK.
                // With both set, the current task is cleared and the language screen becomes its
                // root.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                owner.startActivity(intent);
                break;
            }
        }
    }
}
