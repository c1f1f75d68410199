/*
 * Models a failure value; ExceptionError can wrap an optional caught exception.
 */
package common.functional

sealed class Error {
    class ExceptionError(private val exception: Exception? = null) : Error()

}
