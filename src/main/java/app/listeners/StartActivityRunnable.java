/*
 * Deferred step of the start screen. Mode 0 goes to the device search screen if a language was
 * already chosen, or to the language list otherwise, and launches without a transition animation.
 * Any other mode just calls goToNextScreen on the activity.
 */
package app.listeners;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.ixsavo.control.androidtv.activities.LangListScreenActivity;
import com.ixsavo.control.androidtv.activities.SearchDeviceActivity;
import com.ixsavo.control.androidtv.activities.StartActivity;
import com.ixsavo.control.androidtv.app.MyApplication;

import app.ads.PreferenceStore;

public final class StartActivityRunnable implements Runnable {
    public final int mode;
    public final StartActivity activity;


    @Override
    public final void run() {
        switch (mode) {
            case 0:
                Activity activity = this.activity;
                Context context = StartActivity.appContext;
                Intent intent;
                MyApplication application = MyApplication.companion.getInstance();
                PreferenceStore preferenceManager;
                // The flag reads false when the application or its preference store is missing, so
                // a first run or an unavailable store falls back to the language list.
                boolean z = (application == null || (preferenceManager = application.getPreferenceManager()) == null) ? false : preferenceManager.prefs.getBoolean("key_language_selected", false);
                if (z) {
                    Log.e("StartActivity", "showDeviceLayoutDialog: ---------2222");
                    intent = new Intent(StartActivity.appContext, SearchDeviceActivity.class);
                } else {
                    Log.e("StartActivity", "showDeviceLayoutDialog: ----------333");
                    intent = new Intent(StartActivity.appContext, LangListScreenActivity.class);
                }
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
                // Passing 0 for both resources turns off the enter and exit animations.
                activity.overridePendingTransition(0, 0);
                break;
            default:
                StartActivity acti = this.activity;
                acti.goToNextScreen();
                break;
        }
    }
    /**
     * mode selects the branch in run, and create is the start activity both branches use.
     */
    public StartActivityRunnable(StartActivity create, int i) {
this.mode=i;
        this.activity=create;
    }
}
