/*
 * Device connection contract that adds lifecycle calls, int-returning command processing, and
 * getters for version, description, result and data.
 */
package app.device;

import command.Command;
import model.DeviceDescription;
import result.Result;

public interface DeviceSession extends DeviceConnection {

    void release();

    void reset();

    int getVersion();

    int processCommand(Command cmd);

    DeviceDescription getDescription();

    void initialize();

    Result getResult();

    Object getData();
}
