/*
 * Holds either a Failure value or a Success value, and fold calls exactly one of its two handlers.
 */
package common.functional

sealed class Result<out L, out R> {
    data class Failure<out L>(val a: L) : Result<L, Nothing>()
    data class Success<out R>(val b: R) : Result<Nothing, R>()


    fun fold(fnL: (L) -> Any, fnR: (R) -> Any): Any = when (this) {
        is Failure -> fnL(a)
        is Success -> fnR(b)
    }
}
