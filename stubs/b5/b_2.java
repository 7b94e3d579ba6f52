// Stand-in for one App Center log type (machine-made name b5.b_2); this is a stand-in, not App Center.
package b5;

public class b_2 implements h5.d_2 {
}
