package d8

/**
 * Event loop base that counts its users and keeps a queue of tasks to run in place.
 */
abstract class EventLoop : kotlinx.coroutines.CoroutineDispatcher() {
    /**
     * Number of users; unconfined users are counted in the upper 32 bits.
     */
    var useCount = 0L

    /**
     * Set once a normal user registered; the loop shuts down when the count drops to zero.
     */
    var shared = false

    /**
     * Ring buffer of slots with a head and a tail; the slot count stays a power of two so
     * masking wraps indexes.
     */
    var unconfinedQueue: f8.ArrayQueue<DispatchedTask<*>>? = null

    /**
     * Adds a task to the ring buffer queue, doubling the buffer when it becomes full.
     */
    fun dispatchUnconfined(handle: DispatchedTask<*>) {
        val queue = (unconfinedQueue ?: f8.ArrayQueue<DispatchedTask<*>>().also { queue ->
            unconfinedQueue = queue
        })
        val elements = queue.elements
        val tail = queue.tail
        elements[tail] = handle
        // Wraps by mask; with 16 slots, tail 15 becomes 0.
        queue.tail = (elements.size - 1) and (tail + 1)
        val head = queue.head
        // Tail meeting head after an insert means full; the buffer doubles, head resets to 0 and
        // tail to the old size.
        if (queue.tail == head) {
            val size = elements.size
            val grown = arrayOfNulls<Any>(size shl 1)
            elements.copyInto(grown, 0, head)
            val current = queue.elements
            val currentHead = queue.head
            current.copyInto(grown, current.size - currentHead, 0, currentHead)
            queue.elements = grown
            queue.head = 0
            queue.tail = size
        }
    }

    /**
     * Takes the first queued task and runs it; returns false when there was none.
     */
    fun processUnconfinedEvent(): Boolean {
        val queue = unconfinedQueue
        if (queue == null) return false
        val head = queue.head
        var task: Any? = null
        // Head equal to tail means the queue is empty.
        if (head != queue.tail) {
            val elements = queue.elements
            task = elements[head]
            // Clears the slot so the taken task is not kept reachable.
            elements[head] = null
            queue.head = (head + 1) and (elements.size - 1)
        }
        val nextTask = task as DispatchedTask<*>?
        if (nextTask == null) return false
        nextTask.run()
        return true
    }

    open fun shutdown() {

    }

    /**
     * An unconfined user weighs 1 shl 32 = 4294967296; a normal user weighs 1.
     */
    fun delta(unconfined: Boolean) = if (unconfined) 1L shl 32 else 1L

    fun incrementUseCount(unconfined: Boolean) {
        useCount += delta(unconfined)
        if (!unconfined) shared = true
    }

    fun decrementUseCount(unconfined: Boolean) {
        useCount -= delta(unconfined)
        // Shutdown only once the count reaches zero or below, and only if a normal user ever
        // registered.
        if (useCount > 0) return
        if (shared) shutdown()
    }

    /**
     * True while the upper 32 bits are nonzero, i.e. an unconfined user is counted.
     */
    fun isUnconfinedLoopActive(): Boolean = useCount >= delta(true)

}
