package app.tracking.pool

import com.tp.tracking.event.PlayProcessEvent

/** Pool of the PlayProcessEvent sent by FirebaseEventTracker. */
class PlayEventPool private constructor() : EventPool<PlayProcessEvent>({ PlayProcessEvent.create() }) {
    companion object {
        private val instance = PlayEventPool()

        fun getInstance(): PlayEventPool? = instance
    }
}
