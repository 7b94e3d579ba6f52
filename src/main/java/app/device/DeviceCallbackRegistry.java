/*
 * Keeps device callbacks grouped by the callback interface they serve, limited to the interfaces
 * given at construction. The constructor fixes the supported keys, each mapped to null.
 * addCallback checks the pair with isValidCallback, creates the key's HashSet on first use and
 * stores a new DeviceCallback built from the argument. getCallbacks hands out copies, and
 * removeCallbacks prunes callbacks by their description's name. addCallback, getCallbacks and
 * removeCallbacks are synchronized on the registry, so they never interleave with each other.
 */
package app.device;

import android.text.TextUtils;
import logging.Describer;
import logging.Logger;
import model.DeviceCallback;
import model.DeviceDescription;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class DeviceCallbackRegistry {

    /**
     * Each key maps to null until its first callback is added, so every reader must handle a null
     * set. The map itself is a plain HashMap; the registry's own methods use it only while holding
     * the registry's lock.
     */
    public final Map<Class<?>, Set<DeviceCallback>> callbacks = new HashMap<>();

    /**
     * A null or empty array leaves no supported interfaces, so every later addCallback fails
     * validation and returns false. A class listed twice becomes a single key.
     */
    public DeviceCallbackRegistry(Class<?>[] callbackInterfaces) {

        if (callbackInterfaces != null && callbackInterfaces.length != 0) {
            for (Class<?> clazz : callbackInterfaces) {
                callbacks.put(clazz, null);
            }
        }
    }

    /**
     * Returns false and changes nothing when validation fails. A new DeviceCallback is built from
     * the argument and stored, so the caller's own instance is not placed in the set.
     */
    public synchronized boolean addCallback(Class<?> callbackInterface, DeviceCallback deviceCallback) {
        String typeName = null;

        if (callbackInterface == null) {
            typeName = "null";
        } else {
            typeName = callbackInterface.getName();
        }

        Logger.debug("DeviceCallbackRegistry", "Adding callback, type=" + typeName + ", callback=" + Describer.describe(deviceCallback), null);

        boolean result;
        if (!isValidCallback(callbackInterface, deviceCallback)) {
            Logger.warn("DeviceCallbackRegistry", "Invalid input parameters, skip addDeviceCallback", null);
            result = false;
        } else {
            Set<DeviceCallback> deviceCallbacks = callbacks.get(callbackInterface);
            // The constructor stored null for each supported key, so the set is created lazily
            // here.
            if (deviceCallbacks == null) {
                deviceCallbacks = new HashSet<>();
                callbacks.put(callbackInterface, deviceCallbacks);
            }

            deviceCallbacks.add(new DeviceCallback(deviceCallback));
            result = true;
        }

        return result;
    }

    /**
     * Returns an empty immutable set for a null interface, an unsupported one, or one with no
     * callbacks yet. Otherwise it returns a new HashSet copy, so callers can iterate it outside
     * the lock while other threads add or remove callbacks.
     */
    public synchronized Set<DeviceCallback> getCallbacks(Class<?> callbackInterface) {

        if (callbackInterface == null) {
            Logger.debug("DeviceCallbackRegistry", "Input callback interface or device callback is null", null);
            return Collections.emptySet();
        } else if (!callbacks.containsKey(callbackInterface)) {
            return Collections.emptySet();
        } else {
            Set<DeviceCallback> deviceCallbacks = callbacks.get(callbackInterface);
            if (deviceCallbacks != null && !deviceCallbacks.isEmpty()) {

                Logger.warn("DeviceCallbackRegistry", "Interface=" + callbackInterface.getName() + " has callbacks=" + deviceCallbacks.size(), null);
                return new HashSet<>(deviceCallbacks);
            } else {
                return Collections.emptySet();
            }
        }
    }

    /**
     * This method is not synchronized; addCallback calls it while holding the lock. Both arguments
     * must be non-null, and the interface must be a key given to the constructor.
     */
    public final boolean isValidCallback(Class<?> callbackInterface, DeviceCallback deviceCallback) {

        boolean result;
        if (callbackInterface != null && deviceCallback != null) {
            if (!callbacks.containsKey(callbackInterface)) {
                Logger.warn("DeviceCallbackRegistry",
                        "Input callback interface is not supported, callbackInterface="
                                + callbackInterface + ", deviceCallback=" + Describer.describe(deviceCallback), null);
                result = false;
            } else {
                result = true;
            }
        } else {
            Logger.warn("DeviceCallbackRegistry",
                    "Input callback interface or device callback is null, callbackInterface="
                            + callbackInterface + ", deviceCallback=" + Describer.describe(deviceCallback), null);
            result = false;
        }

        return result;
    }

    /**
     * Walks the set of every interface and removes through the iterator, which lets entries be
     * deleted during traversal. A callback is removed when its description is null, when its name
     * is null or empty, or when deviceName is non-empty and contained in the name. Example:
     * deviceName "TV" removes a callback named "Living Room TV", while a null or empty deviceName
     * removes only the nameless ones.
     */
    public synchronized void removeCallbacks(String deviceName) {
        for (Map.Entry<Class<?>, Set<DeviceCallback>> entry : callbacks.entrySet()) {
            Class<?> key = entry.getKey();
            Set<DeviceCallback> value = entry.getValue();
            // Interfaces that have never had a callback added still map to null.
            if (value == null) {
                continue;
            }

            Iterator<DeviceCallback> iterator = value.iterator();
            while (iterator.hasNext()) {
                DeviceCallback callback = iterator.next();
                DeviceDescription deviceCallback = callback.description;

                if (deviceCallback == null) {
                    // A null class can be a key if the constructor's array contained null, because
                    // HashMap accepts a null key.
                    if (key == null) {
                        Logger.debug("DeviceCallbackRegistry", "Removing device callback, callbackInterface=null"
                                + ", deviceCallback=" + Describer.describe(callback), null);
                    } else {
                        Logger.debug("DeviceCallbackRegistry", "Removing device callback, callbackInterface="
                                + key.getName() + ", deviceCallback=" + Describer.describe(callback), null);
                    }
                    iterator.remove();
                } else {
                    String name = deviceCallback.name;
                    // The containment test is case-sensitive.
                    if (TextUtils.isEmpty(name) || (!TextUtils.isEmpty(deviceName) && name.contains(deviceName))) {
                        if (key == null) {
                            Logger.debug("DeviceCallbackRegistry", "Removing device callback, callbackInterface=null"
                                    + ", deviceCallback=" + Describer.describe(callback), null);
                        } else {
                            Logger.debug("DeviceCallbackRegistry", "Removing device callback, callbackInterface="
                                    + key.getName() + ", deviceCallback=" + Describer.describe(callback), null);
                        }
                        iterator.remove();
                    }
                }
            }
        }
    }

}
