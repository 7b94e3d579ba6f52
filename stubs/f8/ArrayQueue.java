// Stand-in for the coroutine library's internal ring-buffer queue; this is a stand-in.
package f8;

/**
 * Slots, head and tail are public fields; the owner does the adding, taking and growing.
 */
public class ArrayQueue<T> {

    /** Slots; the count stays a power of two. */
    public Object[] elements = new Object[16];

    /** Head index. */
    public int head;

    /** Tail index. */
    public int tail;
}
