// Stand-in for the device SDK's result type; this is a stand-in, not the real SDK.
package result;

public interface Result {
}
