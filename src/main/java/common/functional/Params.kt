/*
 * Both flags default to false; GetHomeRingtoneUseCase reads only isNextPage.
 */
package common.functional

data class Params(val isNextPage: Boolean = false, val isDone: Boolean = false)
