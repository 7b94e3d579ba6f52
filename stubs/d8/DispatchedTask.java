// Stand-in for the coroutine library's internal dispatched task; this is a stand-in.
package d8;

public abstract class DispatchedTask<T> {

    public abstract void run();
}
