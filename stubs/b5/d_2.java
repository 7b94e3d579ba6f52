// Stand-in for another App Center log type (machine-made name b5.d_2); this is a stand-in, not App Center.
package b5;

public class d_2 implements h5.d_2 {
}
