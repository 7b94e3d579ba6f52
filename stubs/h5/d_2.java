// Stand-in for App Center's log type (machine-made name h5.d_2); this is a stand-in, not App Center.
package h5;

public interface d_2 {
}
