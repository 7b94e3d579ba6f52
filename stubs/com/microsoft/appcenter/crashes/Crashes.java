// Stand-in for App Center's Crashes service; this is a stand-in, not App Center.
package com.microsoft.appcenter.crashes;

import b5.e_2;
import d5.a_2;

public class Crashes {

    /** Builds the error report for a managed-error log. */
    public a_2 v(e_2 log) {
        return new a_2(log);
    }

    /** Listener that receives error reports. */
    public interface c_2 {

        void a(a_2 report);
    }
}
