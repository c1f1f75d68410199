/*
 * Error subtype that RetryFetchRingtoneUseCase returns inside Failure when its fetch throws.
 */
package common.functional

class ExceptionFailure(e: Exception) : Error()
