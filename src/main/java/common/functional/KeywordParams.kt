/*
 * Input for FetchSuggestUseCase; the keyword may be null and is forwarded unchanged.
 */
package common.functional

data class KeywordParams(val keyword: String?)
