// Stand-in for the device SDK's command type; this is a stand-in, not the real SDK.
package command;

public interface Command {
}
