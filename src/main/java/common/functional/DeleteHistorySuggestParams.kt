/*
 * Names the one search-history entry that DeleteHistorySuggestUseCase removes.
 */
package common.functional

import com.pelvoria.popular.freerings.data.db.entity.Suggestion

data class DeleteHistorySuggestParams(val suggestion: Suggestion)
