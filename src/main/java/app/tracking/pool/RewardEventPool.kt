/*
 * Holds one RewardEventPool, created when the class loads; getInstance returns that object and
 * never null.
 */
package app.tracking.pool

import com.tp.tracking.event.RewardAdProcessEvent

/** Pool of the RewardAdProcessEvent sent by FirebaseEventTracker. */
class RewardEventPool private constructor() : EventPool<RewardAdProcessEvent>({ RewardAdProcessEvent.create() }) {
    companion object {
        private val instance = RewardEventPool()

        fun getInstance(): RewardEventPool? = instance
    }
}
