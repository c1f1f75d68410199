package app.tracking.pool

import com.tp.tracking.event.IAPAdProcessEvent

/** Pool of the IAPAdProcessEvent sent by FirebaseEventTracker. */
class IapEventPool private constructor() : EventPool<IAPAdProcessEvent>({ IAPAdProcessEvent.create() }) {
    companion object {
        private val instance = IapEventPool()

        fun getInstance(): IapEventPool? = instance
    }
}
