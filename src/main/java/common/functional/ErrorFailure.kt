package common.functional

/**
 * Error subtype of the use cases: the exception their repository call threw.
 */
class ErrorFailure(val exception: Exception) : Error()
