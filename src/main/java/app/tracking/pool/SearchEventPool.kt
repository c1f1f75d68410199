/*
 * Holds one SearchEventPool, created when the class loads; getInstance returns that object and
 * never null.
 */
package app.tracking.pool

import com.tp.tracking.event.SearchProcessEvent

/** Pool of the SearchProcessEvent sent by FirebaseEventTracker. */
class SearchEventPool private constructor() : EventPool<SearchProcessEvent>({ SearchProcessEvent.create() }) {
    companion object {
        private val instance = SearchEventPool()

        fun getInstance(): SearchEventPool? = instance
    }
}
