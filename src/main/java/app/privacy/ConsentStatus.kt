/*
 * Pairs each consent choice with the string value it carries.
 */
package app.privacy

enum class ConsentStatus(val value: String) {
    OPT_IN("opted_in"), OPT_OUT("opted_out")
}
