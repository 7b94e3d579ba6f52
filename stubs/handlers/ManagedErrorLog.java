// Stand-in for App Center's managed-error log under a second name; the same type as b5.e_2. This is a stand-in.
package handlers;

import b5.e_2;
import logs.Log2;

public class ManagedErrorLog extends e_2 implements Log2 {
}
