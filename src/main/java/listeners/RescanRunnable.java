package listeners;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsavo.control.androidtv.activities.SearchDeviceActivity;
import com.tcl.smartremote.control.androidtv.R;

import app.devices.DeviceListAdapter;

/**
 * Ends the searching state of the device search screen: the found devices are listed, or the
 * "no devices" layout shows when there are none.
 */
public final class RescanRunnable implements Runnable {
    public static final RescanRunnable INSTANCE = new RescanRunnable();

    @Override
    public void run() {
        if (!(SearchDeviceActivity.context instanceof SearchDeviceActivity)) {
            return;
        }
        SearchDeviceActivity activity = (SearchDeviceActivity) SearchDeviceActivity.context;
        activity.findViewCached(R.id.searchingLayout).setVisibility(View.GONE);
        boolean found = !SearchDeviceActivity.devices.isEmpty();
        RecyclerView recyclerView = (RecyclerView) activity.findViewCached(R.id.recyclerDevices);
        // Each new screen gets its own adapter over the shared device list.
        if (recyclerView.getAdapter() == null) {
            DeviceListAdapter adapter = new DeviceListAdapter(activity, SearchDeviceActivity.devices);
            adapter.setListener(activity.getClickListener());
            SearchDeviceActivity.adapter = adapter;
            recyclerView.setAdapter(adapter);
        } else {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
        recyclerView.setVisibility(found ? View.VISIBLE : View.GONE);
        activity.findViewCached(R.id.linearNoDevicesFound).setVisibility(found ? View.GONE : View.VISIBLE);
    }
}
