// Stand-in for App Center's managed-error log (machine-made name b5.e_2); this is a stand-in, not App Center.
package b5;

public class e_2 implements h5.d_2 {
}
