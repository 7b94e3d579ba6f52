/*
 * Callback for the search screen's settings dialog that opens the device Wi-Fi settings through
 * DialogUtils, with the activity as context, whichever dialog triggers it.
 */
package app.listeners;

import android.app.Dialog;

import com.ixsavo.control.androidtv.activities.SearchDeviceActivity;
import com.ixsavo.control.androidtv.utils.DialogManager;

import app.ads.DialogUtils;

public final class SearchDeviceDismissListener implements DialogManager.WifiSettingsListener {

    public final SearchDeviceActivity activity;

    public SearchDeviceDismissListener(SearchDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGoToSettings(Dialog dialog) {
        DialogUtils.openWifiSettings(activity);
    }
}
