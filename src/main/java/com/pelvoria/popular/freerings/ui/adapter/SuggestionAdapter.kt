/*
 * Feeds a search suggestion dropdown: each filter pass records the query, raises the view model's
 * loading flag, fetches through the view model, swaps in the result, refreshes the rows and lowers
 * the flag. A mode chosen from the normalized query's length makes rows either deletable history,
 * whose icon deletes and reloads with the last query, or suggestions handed to the registered
 * listener.
 */
package com.pelvoria.popular.freerings.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.TextView
import com.pelvoria.popular.freerings.R
import com.pelvoria.popular.freerings.data.db.entity.Suggestion
import com.pelvoria.popular.freerings.ui.search.SearchViewModel
import app.util.AppUtils2

class SuggestionAdapter(private val viewModel: SearchViewModel) : BaseAdapter(), Filterable {

    private var suggestions: List<Suggestion> = ArrayList()
    private var lastSearch: String = ""
    private var itemClickListener: ((Suggestion) -> Unit)? = null
    /**
     * 1 means rows are history entries with a delete icon, 0 means suggestions that can be picked.
     */
    private var historyMode = 0

    // -----------------------------------------------------------------------
    // Data fetching
    // -----------------------------------------------------------------------

    private fun fetchSuggestions(query: String, callback: (List<Suggestion>) -> Unit) {
        // The mode is set before the fetch so it matches the list that arrives: a query
        // normalizing to "ab" gives 1, one normalizing to "abc" gives 0.
        val trimmed = AppUtils2.normalize(query)
        // Short or empty queries show the search history, which can be deleted
        historyMode = if (trimmed.isNullOrEmpty() || trimmed.length < 3) 1 else 0
        // The raw query, not the normalized one, goes to the view model, and a failed fetch
        // reports an empty list.
        viewModel.fetchSuggests(query, { callback(it) }) { callback(emptyList()) }
    }

    // -----------------------------------------------------------------------
    // View
    // -----------------------------------------------------------------------

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: View? = convertView ?: LayoutInflater.from(parent.context)
            .inflate(R.layout.item_ringtone_search_suggest, parent, false)

        view?.run {
            findViewById<TextView?>(R.id.name)?.text = getItem(position).name
            findViewById<ImageView?>(R.id.ic_delete)?.apply {
                setImageResource(
                    if (historyMode == 1) R.drawable.ic_delete_multi_emo
                    else R.drawable.ic_flash_single_emo
                )
                // The listener is rebound on every bind, so a recycled row acts on its new
                // position.
                setOnClickListener { handleItemClick(position, it) }
            }
        }
        return view!!
    }

    // -----------------------------------------------------------------------
    // Click handler
    // -----------------------------------------------------------------------

    private fun handleItemClick(position: Int, view: View) {
        val item = getItem(position)
        if (historyMode == 1) {
            // Only a successful delete reloads; on failure nothing changes and the row stays.
            viewModel.deleteSuggestion(item,
                {
                    // Reloading with lastSearch shows the removal.
                    fetchSuggestions(lastSearch) { result ->
                        suggestions = result
                        notifyDataSetChanged()
                        viewModel.isShowLoadingSuggestSearch.set(false)
                    }
                },
                {}
            )
        } else {
            itemClickListener?.invoke(item)
        }
    }

    // -----------------------------------------------------------------------
    // Filter
    // -----------------------------------------------------------------------

    override fun getFilter(): Filter = object : Filter() {
        // Does nothing; all work is in publishResults, which Android calls on the UI thread.
        override fun performFiltering(constraint: CharSequence?): FilterResults = FilterResults()

        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            // A null constraint becomes empty, which always lands in history mode.
            val query = constraint?.toString().orEmpty()
            // Stored before fetching so a later delete reloads with this query.
            lastSearch = query
            viewModel.isShowLoadingSuggestSearch.set(true)
            // An empty or failed fetch empties the list, whose mode has changed with the query. The
            // loading flag is cleared either way.
            fetchSuggestions(query) { fetched ->
                suggestions = fetched
                notifyDataSetChanged()
                viewModel.isShowLoadingSuggestSearch.set(false)
            }
        }
    }

    // -----------------------------------------------------------------------
    // BaseAdapter overrides
    // -----------------------------------------------------------------------

    override fun getCount(): Int = suggestions.size
    override fun getItem(position: Int): Suggestion = suggestions[position]
    /**
     * Ids are positions, so they shift when the list is replaced.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    // -----------------------------------------------------------------------
    // Accessors
    // -----------------------------------------------------------------------

    fun getSearchQuery(): String = lastSearch

    /** The query whose suggestions are shown, set when one is picked. */
    fun setLastSearch(query: String) {
        lastSearch = query
    }

    /**
     * Writes the same field as setLastSearch; neither fetches, so the shown list only changes on
     * the next filter pass or delete.
     */
    fun setSearchQuery(lastSearch: String) {
        this.lastSearch = lastSearch
    }

    /**
     * Passing null makes picks in suggestion mode do nothing.
     */
    fun setItemClickListener(listener: ((Suggestion) -> Unit)?) {
        itemClickListener = listener
    }

    companion object
}
