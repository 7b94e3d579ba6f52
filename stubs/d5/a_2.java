// Stand-in for App Center's error report (machine-made name d5.a_2); this is a stand-in, not App Center.
package d5;

import b5.e_2;

public class a_2 {

    /** The managed-error log this report was built from. */
    public final e_2 log;

    public a_2(e_2 log) {
        this.log = log;
    }
}
