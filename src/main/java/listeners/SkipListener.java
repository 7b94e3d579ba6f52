package listeners;

import android.view.View;

import com.ixsavo.control.androidtv.activities.SearchDeviceActivity;

/**
 * "Skip" on the device search screen opens the remote without a connected TV.
 */
public final class SkipListener implements View.OnClickListener {
    public static final SkipListener INSTANCE = new SkipListener();

    @Override
    public void onClick(View view) {
        SearchDeviceActivity.Companion.openRemote();
    }
}
