// Stand-in for the device SDK's device description; this is a stand-in, not the real SDK.
package model;

public class DeviceDescription {

    public String name;

    public DeviceDescription(String name) {
        this.name = name;
    }
}
