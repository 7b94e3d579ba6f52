// Stand-in for App Center's log type under a second name; the same type as h5.d_2. This is a stand-in.
package logs;

import h5.d_2;

public interface Log2 extends d_2 {
}
