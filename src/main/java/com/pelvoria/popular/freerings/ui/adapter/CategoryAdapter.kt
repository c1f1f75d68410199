/*
 * Holds one mutable list of categories and turns each position into one of three row types: ad,
 * top tile or plain category. The isTop flag, fixed at construction, decides which of the two
 * setters may change the list; the other setter returns without effect. Binding sets the category
 * as BR.categoryItem on whichever layout was inflated and applies it at once. It also installs a
 * click that posts the item, with the tile's measured screen rectangle, to the default EventBus.
 */
package com.pelvoria.popular.freerings.ui.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.state.CategoryCoordinate
import com.pelvoria.popular.freerings.BR
import com.pelvoria.popular.freerings.R
import com.pelvoria.popular.freerings.common.extension.setSafeClickListener
import com.pelvoria.popular.freerings.data.model.Coordinate
import com.pelvoria.popular.freerings.data.model.ObjectCateJson
import org.greenrobot.eventbus.EventBus

/**
 * The category grid of CategoryFragment: the fixed top list (isTop) or the server's categories,
 * where a "NativeAdTypeId" entry is an ad cell spanning the row. A click posts the category with
 * the tile's screen rectangle, and MainActivity opens its detail.
 */
class CategoryAdapter(val isTop: Boolean) : RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder>() {

    /**
     * Owned by the adapter: the setters copy the given list into it, so later changes to the
     * caller's list are not seen.
     */
    private val categories = ArrayList<ObjectCateJson.Category>()

    @SuppressLint("NotifyDataSetChanged")
    fun setCategoryList(list: List<ObjectCateJson.Category>) {
        // A top adapter ignores this call, so the server list cannot overwrite the top entries.
        if (isTop) return
        categories.clear()
        categories.addAll(list)
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setCategoriesTop(list: List<ObjectCateJson.Category>) {
        // Example: on an adapter built with isTop false, this returns at once and the list stays
        // as it was.
        if (!isTop) return
        rebuildCategoriesTop(list)
        notifyDataSetChanged()
    }

    /** Replaces the top list; the caller notifies the changed range. */
    fun rebuildCategoriesTop(list: List<ObjectCateJson.Category>) {
        // There is no isTop check here, so any adapter can be refilled this way.
        categories.clear()
        categories.addAll(list)
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the list.
     */
    fun getItem(position: Int): ObjectCateJson.Category = categories[position]

    override fun getItemCount(): Int = categories.size

    override fun getItemViewType(position: Int): Int = when {
        // The ad check runs before isTop, so an ad id in the top list still yields TYPE_AD.
        // Example: [A, NATIVE_AD_ID, B] with isTop false gives types 0, 2, 0.
        getItem(position).id == NATIVE_AD_ID -> TYPE_AD
        isTop -> TYPE_TOP
        else -> TYPE_CATEGORY
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val layout = when (viewType) {
            TYPE_AD -> R.layout.ad_row_category_item
            TYPE_TOP -> R.layout.item_category_top
            else -> R.layout.item_category
        }
        // attachToRoot is false because RecyclerView adds the holder's view itself.
        val binding: ViewDataBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.context), layout, parent, false)
        return CategoryViewHolder(binding)
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        val item = getItem(position)
        // Ad rows get no variable and no click listener here.
        if (item.id == NATIVE_AD_ID) return
        holder.onBind(item)
    }

    class CategoryViewHolder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root) {

        private fun getCoordinate(view: View): Coordinate {
            // This runs when the click happens rather than at bind time, so the x and y of the
            // top-left corner reflect the current scroll offset.
            val location = IntArray(2)
            view.getLocationOnScreen(location)
            return Coordinate(view.width, view.height, location[0], location[1])
        }

        fun onBind(item: ObjectCateJson.Category) {
            binding.setVariable(BR.categoryItem, item)
            itemView.setSafeClickListener {
                EventBus.getDefault().post(CategoryCoordinate(item, getCoordinate(itemView)))
            }
            // Applies the variable now instead of on the next frame, so a recycled holder does not
            // show the previous category for one frame.
            binding.executePendingBindings()
        }
    }

    companion object {
        const val NATIVE_AD_ID = "NativeAdTypeId"
        private const val TYPE_CATEGORY = 0
        private const val TYPE_TOP = 1
        private const val TYPE_AD = 2
    }
}
