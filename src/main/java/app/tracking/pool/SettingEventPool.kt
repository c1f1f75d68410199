/*
 * Holds one SettingEventPool, created when the class loads; getInstance returns that object and
 * never null.
 */
package app.tracking.pool

import com.tp.tracking.event.SettingProcessEvent

/** Pool of the SettingProcessEvent sent by FirebaseEventTracker. */
class SettingEventPool private constructor() : EventPool<SettingProcessEvent>({ SettingProcessEvent.create() }) {
    companion object {
        private val instance = SettingEventPool()

        fun getInstance(): SettingEventPool? = instance
    }
}
