/*
 * Same settings callback as the dismiss variant: when the dialog's go-to-settings action fires,
 * the Wi-Fi settings screen opens from the search activity.
 */
package app.listeners;

import android.app.Dialog;

import com.ixsavo.control.androidtv.activities.SearchDeviceActivity;
import com.ixsavo.control.androidtv.utils.DialogManager;

import app.ads.DialogUtils;

public final class SearchDeviceRetryListener implements DialogManager.WifiSettingsListener {

    public final SearchDeviceActivity activity;

    public SearchDeviceRetryListener(SearchDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGoToSettings(Dialog dialog) {
        DialogUtils.openWifiSettings(activity);
    }

}
