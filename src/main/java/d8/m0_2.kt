package d8

/**
 * Event loop base that counts its users and keeps a queue of tasks to run in place.
 */
abstract class m0_2 : kotlinx.coroutines.CoroutineDispatcher() {
    /**
     * Number of users; unconfined users are counted in the upper 32 bits.
     */
    var x = 0L

    /**
     * Set once a normal user registered; the loop shuts down when the count drops to zero.
     */
    var y = false

    /**
     * Ring buffer: a holds slots, b is head, c is tail; the slot count stays a power of two so
     * masking wraps indexes.
     */
    var z: f8.a_2<h0_2<*>>? = null

    /**
     * Adds a task to the ring buffer queue, doubling the buffer when it becomes full.
     */
    fun Q(handle: h0_2<*>) {
        val queue = (z ?: f8.a_2<h0_2<*>>().also { queue ->
            z = queue
        })
        val elements = queue.a
        val tail = queue.c
        elements[tail] = handle
        // Wraps by mask; with 16 slots, tail 15 becomes 0.
        queue.c = (elements.size - 1) and (tail + 1)
        val head = queue.b
        // Tail meeting head after an insert means full; the buffer doubles, head resets to 0 and
        // tail to the old size.
        if (queue.c == head) {
            val size = elements.size
            val grown = arrayOfNulls<Any>(size shl 1)
            elements.copyInto(grown, 0, head)
            val current = queue.a
            val currentHead = queue.b
            current.copyInto(grown, current.size - currentHead, 0, currentHead)
            queue.a = grown
            queue.b = 0
            queue.c = size
        }
    }

    /**
     * Takes the first queued task and runs it; returns false when there was none.
     */
    fun T(): Boolean {
        val queue = z
        if (queue == null) return false
        val head = queue.b
        var task: Any? = null
        // Head equal to tail means the queue is empty.
        if (head != queue.c) {
            val elements = queue.a
            task = elements[head]
            // Clears the slot so the taken task is not kept reachable.
            elements[head] = null
            queue.b = (head + 1) and (elements.size - 1)
        }
        val nextTask = task as h0_2<*>?
        if (nextTask == null) return false
        nextTask.run()
        return true
    }

    open fun shutdown() {

    }

    /**
     * An unconfined user weighs 1 shl 32 = 4294967296; a normal user weighs 1.
     */
    fun P(unconfined: Boolean) = if (unconfined) 1L shl 32 else 1L

    fun R(unconfined: Boolean) {
        x += P(unconfined)
        if (!unconfined) y = true
    }

    fun O(unconfined: Boolean) {
        x -= P(unconfined)
        // Shutdown only once the count reaches zero or below, and only if a normal user ever
        // registered.
        if (x > 0) return
        if (y) shutdown()
    }

    /**
     * True while the upper 32 bits are nonzero, i.e. an unconfined user is counted.
     */
    fun S(): Boolean = x >= P(true)

}
