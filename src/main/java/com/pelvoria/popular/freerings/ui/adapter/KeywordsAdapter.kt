/*
 * Shows keywords as rows in a RecyclerView. setKeywordsList fills the adapter's own list, and
 * onCreateViewHolder inflates keywords_row through data binding. onBind then puts each keyword's
 * name and a KeywordItem built from its position on the row. Tapping a row's text posts a
 * KeywordHolder for that keyword on the default EventBus, so subscribers there get the choice
 * instead of the adapter.
 */
package com.pelvoria.popular.freerings.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.pelvoria.popular.freerings.R
import com.pelvoria.popular.freerings.common.extension.setSafeClickListener
import com.pelvoria.popular.freerings.data.model.Keyword
import com.pelvoria.popular.freerings.databinding.KeywordsRowBinding

import app.state.KeywordHolder
import model.KeywordItem

import org.greenrobot.eventbus.EventBus

class KeywordsAdapter : RecyclerView.Adapter<KeywordsAdapter.KeywordsViewHolder>() {

    /**
     * Owned by the adapter, and setKeywordsList copies items into it, so later changes to the
     * caller's list don't show until that method is called again.
     */
    private val listKeywords = mutableListOf<Keyword>()

    /**
     * Replaces all items, and every row is drawn anew.
     */
    fun setKeywordsList(list: List<Keyword>) {
        listKeywords.clear()
        listKeywords.addAll(list)

        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: KeywordsViewHolder, position: Int) =
        holder.onBind(listKeywords[position], position)
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): KeywordsViewHolder {
        val binding = DataBindingUtil.inflate<KeywordsRowBinding>(
            LayoutInflater.from(parent.context),
            R.layout.keywords_row,
            parent,
            false
        )

        return KeywordsViewHolder(binding)
    }

    override fun getItemCount(): Int = listKeywords.size

    class KeywordsViewHolder(var binding: KeywordsRowBinding) :
        RecyclerView.ViewHolder(binding.root) {
        private var keywordsItemViewModel : KeywordItem? = null
        /**
         * Runs on every rebind, so a recycled row gets a new KeywordItem and click listener for
         * whichever keyword it now shows. A keyword whose name is null posts nothing when tapped.
         */
        fun onBind(key : Keyword, position: Int) {
            binding.textKey.text = key.name
            keywordsItemViewModel = KeywordItem(position)
            binding.item = keywordsItemViewModel
            binding.textKey.setSafeClickListener {
                if (key.name != null) {
                    EventBus.getDefault().post(KeywordHolder(key))
                }
            }


            // Applies the pending binding now rather than on a later frame, so the row holds its
            // values before the RecyclerView lays it out.
            binding.executePendingBindings()
        }
    }
}
