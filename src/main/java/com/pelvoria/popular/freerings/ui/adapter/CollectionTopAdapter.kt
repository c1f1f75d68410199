/*
 * Shows ringtone collections as large horizontal cards, each sized from the screen width when its
 * holder is created. As in the local adapter, the list is filled once, and the item count comes
 * from a size cached at that moment. Binding sets the data, gives only the first card a start
 * margin and hides the name for one special id. A click posts a RingtoneSelection with the image's
 * screen coordinates on the default EventBus.
 */
package com.pelvoria.popular.freerings.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.pelvoria.popular.freerings.common.extension.setSafeClickListener
import com.pelvoria.popular.freerings.data.db.entity.Ringtone
import com.pelvoria.popular.freerings.data.model.Coordinate
import com.pelvoria.popular.freerings.databinding.ItemCollectionTopViewBinding
import org.greenrobot.eventbus.EventBus
import app.state.RingtoneSelection
import app.util.AppUtils
import app.util.AppUtils2

class CollectionTopAdapter : RecyclerView.Adapter<CollectionTopAdapter.CollectionViewHolder>() {

    private val listCollection = ArrayList<Ringtone>()
    var lastPosition = -1
    var currentPosition = -1

    /**
     * Cached copy of listCollection.size, set only in setListCollectionTop and read by
     * getItemCount.
     */
    private var listCateTopSize: Int = 0

    /**
     * The first non-empty list wins; later calls and empty lists change neither the list nor the
     * cached size.
     */
    fun setListCollectionTop(list: List<Ringtone>) {
        if (this.listCollection.size <= 0 && list.isNotEmpty()) {
            this.listCollection.addAll(list)
            listCateTopSize = this.listCollection.size
        }
    }

    override fun onBindViewHolder(holder: CollectionViewHolder, position: Int) {
        currentPosition = position
        lastPosition = position
        holder.onBind(listCollection[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CollectionViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemCollectionTopViewBinding.inflate(inflater, parent, false)
        val itemViewHolder = CollectionViewHolder(binding)

        val params = itemViewHolder.itemView.layoutParams
        // Card is 85% of screen width and 52% of that in height: at 1080 px this gives 918 by 477.
        val widthValue = (0.85f * AppUtils.getDisplayMetrics().widthPixels).toInt()
        val heightValue = (0.52f * widthValue).toInt()
        params.width = widthValue
        params.height = heightValue
        itemViewHolder.itemView.layoutParams = params
        return itemViewHolder
    }

    override fun getItemCount(): Int {
        // Matches listCollection.size, because both change only together in setListCollectionTop.
        return listCateTopSize
    }

    class CollectionViewHolder(val binding: ItemCollectionTopViewBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun getImageCoordinate(view: ImageView?): Coordinate {
            val location = IntArray(2)
            view!!.getLocationOnScreen(location)
            return Coordinate(view.width, view.height, location[0], location[1])
        }

        private fun setMarginView(view: View, margin: Int = 16) {
            val params = view.layoutParams as? ViewGroup.MarginLayoutParams
            params?.marginStart = AppUtils2.dpToPx(margin)
            params?.topMargin = AppUtils2.dpToPx(0)
            if (params != null) view.layoutParams = params
        }

        fun onBind(item: Ringtone, position: Int) {

            binding.collectionItem = item

            // First card gets a 16dp start margin and the rest get 0, so recycled holders are
            // reset.
            setMarginView(binding.layoutItemCollection,
                if ((position == 0)) 16
                else 0)
            // INVISIBLE keeps the name's space in the layout, and both branches are set so a
            // recycled card does not keep the old state.
            binding.nameCollection.setVisibility(if (item.id == "enum_premium_ringtone") View.INVISIBLE else View.VISIBLE)

            // Unlike the local adapter, no Unit event follows the selection event.
            itemView.setSafeClickListener {
                EventBus.getDefault().post(
                    RingtoneSelection(
                        item, true,
                        getImageCoordinate(binding.imgCollection)
                    )
                )
            }

            binding.executePendingBindings()
        }
    }
}
