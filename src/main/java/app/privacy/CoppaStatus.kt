/*
 * Holds a COPPA flag as a nullable Boolean, with null meaning not set.
 */
package app.privacy

enum class CoppaStatus(val value: Boolean?) {
    COPPA_ENABLED(true),
    COPPA_DISABLED(false),
    COPPA_NOTSET(null)
}
