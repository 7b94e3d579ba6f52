// Stand-in for a coroutine-library internal ring-buffer queue (machine-made name f8.a_2); this is a stand-in.
package f8;

/**
 * Slots, head and tail are public fields; the owner does the adding, taking and growing.
 */
public class a_2<T> {

    /** Slots; the count stays a power of two. */
    public Object[] a = new Object[16];

    /** Head index. */
    public int b;

    /** Tail index. */
    public int c;
}
