/*
 * Shows a list of Ringtone items as rows, each with an image, a start margin and a click handler.
 * The data is copied in once by setListCollectionLocal, and onBindViewHolder passes each item to
 * the holder's onBind. onBind loads the image with Glide from a URL built by ApiConfig, or a
 * gradient drawable if there is none. A click posts a RingtoneSelection with the image's on-screen
 * coordinates, then a Unit event, both on the default EventBus.
 */
package com.pelvoria.popular.freerings.ui.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.pelvoria.popular.freerings.R
import com.pelvoria.popular.freerings.common.extension.isNullOrBlank
import com.pelvoria.popular.freerings.common.extension.setSafeClickListener
import com.pelvoria.popular.freerings.data.db.entity.Ringtone
import com.pelvoria.popular.freerings.data.model.Coordinate
import com.pelvoria.popular.freerings.databinding.ItemCollectionLocalViewBinding
import app.config.ApiConfig
import logging.Logger
import org.greenrobot.eventbus.EventBus
import app.state.RingtoneSelection
import app.util.AppUtils2

class CollectionLocalAdapter :
    RecyclerView.Adapter<CollectionLocalAdapter.CollectionLocalViewHolder>() {

    /**
     * Backing data for every row; only setListCollectionLocal adds to it, and nothing here removes
     * from it.
     */
    private val listCollection = ArrayList<Ringtone>()
    var lastPosition = -1
    /**
     * Stays -1 until the first bind, then always equals lastPosition.
     */
    var currentPosition = -1

    fun setListCollectionLocal(list: List<Ringtone>) {
        // Only the first non-empty list is taken: with 5 items already held, a later call with 3
        // items is ignored, and an empty list never changes anything.
        if (this.listCollection.size <= 0 && list.isNotEmpty()) {
            this.listCollection.addAll(list)
        }
    }

    override fun onBindViewHolder(holder: CollectionLocalViewHolder, position: Int) {
        currentPosition = position
        // Every bind is applied, even for the same position twice in a row. lastPosition records the most
        // recently bound position.
        lastPosition = position
        // Indexing is in range because getItemCount reports listCollection.size.
        holder.onBind(listCollection[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CollectionLocalViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemCollectionLocalViewBinding.inflate(inflater, parent, false)
        val itemViewHolder = CollectionLocalViewHolder(binding)

        val params = itemViewHolder.itemView.layoutParams
        itemViewHolder.itemView.layoutParams = params
        return itemViewHolder
    }

    override fun getItemCount(): Int {
        return listCollection.size
    }

    class CollectionLocalViewHolder(val binding: ItemCollectionLocalViewBinding) :
        RecyclerView.ViewHolder(binding.root) {

        @SuppressLint("CheckResult")
        private fun bindingCollectionImage(view: ImageView, ringtone: Ringtone) {
            // A null or blank url gives a drawable resource id, otherwise a URL string, and both
            // go to the same Glide load call.
            val urlImageLocal = if (ringtone.url.isNullOrBlank()) R.drawable.bg_gradient_item_img
            else {
                // This URL is built only for the log line; the branch's value is built again from
                // the same inputs below.
                val builderUrl = ApiConfig.getInstance().UrlBuilder()
                    .url(ringtone.url!!)
                    .withCache(true)
                    .toString()
                Logger.debug("===========> urlImageLocal: $builderUrl")

                ApiConfig.getInstance().UrlBuilder()
                    .url(ringtone.url!!)
                    .withCache(true)
                    .toString()
            }

            // RESOURCE disk caching stores the decoded image, and the memory cache stays on; the
            // gradient shows while loading and on failure.
            Glide.with(view.context)
                .load(urlImageLocal)
                .apply(
                    RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .skipMemoryCache(false)
                )
                .transition(DrawableTransitionOptions.withCrossFade())
                .placeholder(R.drawable.bg_gradient_item_img)
                .error(R.drawable.bg_gradient_item_img)
                .into(view)
        }

        /**
         * Reads the position at call time (the click, not the bind), so it reflects the current
         * scroll; a null view makes !! throw.
         */
        fun getImageCoordinate(view: ImageView?): Coordinate {
            val location = IntArray(2)
            view!!.getLocationOnScreen(location)
            return Coordinate(view.width, view.height, location[0], location[1])
        }

        /**
         * Takes the margin in dp and converts it; the top margin is always reset to 0; views
         * without MarginLayoutParams are left as they are.
         */
        private fun setMarginView(view: View, margin: Int = 16) {
            val params = view.layoutParams as? ViewGroup.MarginLayoutParams
            params?.marginStart = AppUtils2.dpToPx(margin)
            params?.topMargin = AppUtils2.dpToPx(0)
            if (params != null) view.layoutParams = params
        }

        fun onBind(item: Ringtone, position: Int) {

            // Set here, and executePendingBindings at the end applies it at once, so a recycled
            // row does not briefly show its previous item.
            binding.collectionItem = item

            // Image
            bindingCollectionImage(binding.imgCollection, item)

            // Only the first row gets 16dp; every other row is set to 0 explicitly, which clears a
            // margin left from a recycled first row.
            setMarginView(binding.layoutItemCollection,
                if ((position == 0)) 16
                else 0)

            // Re-attached on every bind so that the lambda captures this row's current item.
            itemView.setSafeClickListener {
                EventBus.getDefault().post(
                    RingtoneSelection(
                        item, true,
                        getImageCoordinate(binding.imgCollection)
                    )
                )
                // Posted after the selection event, so subscribers receive the two events in that
                // order.
                EventBus.getDefault().post(Unit)
            }
            binding.executePendingBindings()
        }
    }
}
