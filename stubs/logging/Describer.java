// Stand-in for the device SDK's object describer used in log messages; this is a stand-in, not the real SDK.
package logging;

public final class Describer {

    private Describer() {
    }

    /** The object's text form, or "null". */
    public static String describe(Object obj) {
        return String.valueOf(obj);
    }
}
