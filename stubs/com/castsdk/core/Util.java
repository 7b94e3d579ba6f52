// Stand-in for the cast SDK's core Util (outside code no registry serves).
package com.castsdk.core;

import android.os.Handler;
import android.os.Looper;

public final class Util {
    private Util() {
    }

    /** Posts the runnable to the main looper; it runs later even when called on the main thread. */
    public static void runOnUI(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
