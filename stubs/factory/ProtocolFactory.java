// Stand-in for App Center's log factory base; this is a stand-in, not App Center.
package factory;

import logs.Log2;

public abstract class ProtocolFactory {

    /** A new log on each call. */
    public abstract Log2 create();
}
