/*
 * Single shared device-click listener for the device list adapter, available as INSTANCE.
 */
package app.listeners;

import app.devices.DeviceListAdapter;

public final class ProviderSingleton implements DeviceListAdapter.DeviceClickListener {
    public static final ProviderSingleton INSTANCE = new ProviderSingleton();
}
