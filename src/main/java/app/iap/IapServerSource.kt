package app.iap

/** Token/server info bridge. */
interface IapServerSource {
    /**
     * Either value may be null, so callers must handle absence.
     */
    fun getCurrentToken(): String?
    fun getIAPServer(): String?
}
