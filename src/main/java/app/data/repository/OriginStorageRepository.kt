/*
 * Declares the origin storage fetch and the FetchState values that track it.
 */
package app.data.repository

interface OriginStorageRepository {
    enum class FetchState {
        START, RUNNING, FAIL, DONE
    }

    suspend fun startGetOriginStorage(): Boolean
}
