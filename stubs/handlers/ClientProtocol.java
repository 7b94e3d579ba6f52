// Stand-in for an App Center log type that a protocol factory creates; this is a stand-in, not App Center.
package handlers;

import logs.Log2;

public class ClientProtocol implements Log2 {
}
