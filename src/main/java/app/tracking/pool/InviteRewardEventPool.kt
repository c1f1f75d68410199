/*
 * Holds one InviteRewardEventPool, created when the class loads; getInstance returns that same
 * object and never null.
 */
package app.tracking.pool

import com.tp.tracking.event.InviteRewardVIPProcessEvent

/** Pool of the InviteRewardVIPProcessEvent sent by FirebaseEventTracker. */
class InviteRewardEventPool private constructor() : EventPool<InviteRewardVIPProcessEvent>({ InviteRewardVIPProcessEvent.create() }) {
    companion object {
        private val instance = InviteRewardEventPool()

        fun getInstance(): InviteRewardEventPool? = instance
    }
}
