package app.listeners;

import com.ixsavo.control.androidtv.activities.StartActivity;

/**
 * Tasks the splash screen posts for later.
 */
public final class DelayedTasks {
    /**
     * After the terms are accepted with no network there is no ad to show, so the splash screen
     * goes on to the next screen.
     */
    public static final Runnable noNetworkTask = new Runnable() {
        @Override
        public void run() {
            if (StartActivity.appContext instanceof StartActivity) {
                ((StartActivity) StartActivity.appContext).goToNextScreen();
            }
        }
    };
}
