/*
 * Holds one DownloadEventPool, created when the class loads; getInstance returns that object and
 * never null.
 */
package app.tracking.pool

import com.tp.tracking.event.DownloadProcessEvent

/** Pool of the DownloadProcessEvent sent by FirebaseEventTracker. */
class DownloadEventPool private constructor() : EventPool<DownloadProcessEvent>({ DownloadProcessEvent.create() }) {
    companion object {
        private val instance = DownloadEventPool()

        fun getInstance(): DownloadEventPool? = instance
    }
}
