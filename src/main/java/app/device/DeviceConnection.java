package app.device;

/**
 * A connection to a device. DeviceSession builds on it; no members are called through this type.
 */
public interface DeviceConnection {
}
