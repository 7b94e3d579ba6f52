// Stand-in for the device SDK's device callback; this is a stand-in, not the real SDK.
package model;

import java.util.Objects;

/**
 * A callback for one device. Two callbacks are equal when they hold the same description.
 */
public class DeviceCallback {

    public DeviceDescription description;

    public DeviceCallback(DeviceDescription description) {
        this.description = description;
    }

    public DeviceCallback(DeviceCallback other) {
        this.description = other.description;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DeviceCallback)) {
            return false;
        }
        return Objects.equals(description, ((DeviceCallback) o).description);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(description);
    }
}
