package listeners;

import com.ixsavo.control.androidtv.activities.SearchDeviceActivity;

/**
 * Runs on the main thread once the TV is connected and opens the remote.
 */
public final class ConnectedUiRunner implements Runnable {
    public static final ConnectedUiRunner INSTANCE = new ConnectedUiRunner();

    @Override
    public void run() {
        SearchDeviceActivity.Companion.openRemote();
    }
}
