/*
 * Carries either a ConnectableDevice with a repeat-connection flag or only a D-pad flag; each
 * constructor leaves the other's fields null or false.
 */
package com.ixsavo.control.androidtv.models;

import com.castsdk.device.ConnectableDevice;

public class ConnectionDeviceEvent {
    public ConnectableDevice device;
    public boolean isSecondTimeConnect;
    public boolean isOpenDpad ;

    public ConnectionDeviceEvent(ConnectableDevice device, boolean isSecondTimeConnect) {
        this.device = device;
        this.isSecondTimeConnect = isSecondTimeConnect;
    }

    public ConnectionDeviceEvent(boolean isOpenDpad) {
        this.isOpenDpad = isOpenDpad;
    }
}
