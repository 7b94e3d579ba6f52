// Stand-in for the device SDK's logger; this is a stand-in, not the real SDK. Writes to android.util.Log.
package logging;

import android.util.Log;

public final class Logger {

    private Logger() {
    }

    public static void debug(String tag, String msg, Throwable tr) {
        Log.d(tag, msg, tr);
    }

    public static void warn(String tag, String msg, Throwable tr) {
        Log.w(tag, msg, tr);
    }
}
