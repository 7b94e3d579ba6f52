// Stand-in for a coroutine-library internal task (machine-made name d8.h0_2); this is a stand-in.
package d8;

public abstract class h0_2<T> {

    public abstract void run();
}
