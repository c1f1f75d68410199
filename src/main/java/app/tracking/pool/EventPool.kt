package app.tracking.pool

import com.tp.tracking.event.ProcessEvent

/**
 * Keeps one reusable event of a kind. obtain() hands it out while it is free (each send fills in
 * every field again), or a fresh one while it is in use; release() frees it again once every
 * event handed out has been released.
 */
open class EventPool<T : ProcessEvent>(private val factory: () -> T) {
    private var pooled: T? = null
    private var inUse = false
    private var outstanding = 0

    @Synchronized
    fun obtain(): ProcessEvent {
        outstanding++
        if (inUse) return factory()
        inUse = true
        return pooled ?: factory().also { pooled = it }
    }

    @Synchronized
    fun release() {
        if (outstanding > 0) outstanding--
        if (outstanding == 0) inUse = false
    }
}
