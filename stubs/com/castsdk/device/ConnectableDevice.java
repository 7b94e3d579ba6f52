// Stand-in for the cast SDK's ConnectableDevice (outside code no registry serves).
// Holds what discovery learned about one TV.
package com.castsdk.device;

public class ConnectableDevice {
    private final String ipAddress;
    private final String friendlyName;
    private final String connectedServiceNames;

    public ConnectableDevice(String ipAddress, String friendlyName, String connectedServiceNames) {
        this.ipAddress = ipAddress;
        this.friendlyName = friendlyName;
        this.connectedServiceNames = connectedServiceNames;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public String getFriendlyName() {
        return friendlyName;
    }

    /** Comma-separated names of the services the device answered on, e.g. "AndroidTV". */
    public String getConnectedServiceNames() {
        return connectedServiceNames;
    }

    @Override
    public String toString() {
        return "ConnectableDevice(" + friendlyName + " @ " + ipAddress + ", " + connectedServiceNames + ")";
    }
}
