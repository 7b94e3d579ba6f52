// Stand-in for an App Center Crashes inner class, kept under its binary name; this is a stand-in, not App Center.
package com.microsoft.appcenter.crashes;

public class Crashes$b {

    /** The Crashes instance this belongs to. */
    public final Crashes this$0;

    public Crashes$b(Crashes crashes) {
        this.this$0 = crashes;
    }
}
