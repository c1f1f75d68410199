/*
 * Binds category, collection and ringtone data into images and RecyclerView lists through
 * DataBinding attributes. Three image adapters share one pattern: an empty url sets a placeholder
 * background and stops, a known id maps to a bundled drawable, and only an unrecognised id falls
 * through to a remote path resolved with ApiConfig's UrlBuilder and loaded by Glide with
 * resource-level disk caching. List adapters hand non-empty lists to whatever adapter the
 * RecyclerView already holds, so that adapter must be attached before the binding runs. Nothing is
 * stored here between calls.
 */
package app.bindings

import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.RecyclerView
import app.config.ApiConfig
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.pelvoria.popular.freerings.R
import com.pelvoria.popular.freerings.common.extension.isNullOrBlank
import com.pelvoria.popular.freerings.data.db.entity.Ringtone
import com.pelvoria.popular.freerings.data.model.Keyword
import com.pelvoria.popular.freerings.data.model.ObjectCateJson
import com.pelvoria.popular.freerings.data.model.ObjectCollection
import com.pelvoria.popular.freerings.ui.adapter.CategoryAdapter
import com.pelvoria.popular.freerings.ui.adapter.KeywordsAdapter
import com.pelvoria.popular.freerings.ui.adapter.RingtoneAdapter
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

object ContentBindingAdapters {

    // ==================== Content Display ====================

    @JvmStatic
    @BindingAdapter("cateImage")
    fun bindCateImage(imageView: ImageView, url: String?) {
        // A null or empty url never reaches Glide; the placeholder goes on the background, not the
        // image drawable, so an image set earlier on this view stays in place.
        if (url.isNullOrEmpty()) {
            imageView.setBackgroundResource(R.drawable.img_cate_placeholder)
            return
        }

        // The stored value is passed through the UrlBuilder's resolve and turned into a string for
        // Glide.
        val fullUrl = ApiConfig.getInstance().UrlBuilder()
            .resolve(url).toString()

        // One placeholder covers both loading and failure; RESOURCE caches only the decoded,
        // transformed image on disk, not the original download.
        Glide.with(imageView.context)
            .load(fullUrl)
            .placeholder(R.drawable.img_cate_placeholder)
            .error(R.drawable.img_cate_placeholder)
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            .into(imageView)
    }

    @JvmStatic
    @BindingAdapter("cateImageHome")
    fun bindCateImageHome(imageView: ImageView, cate: Ringtone) {
        if (cate.url.isNullOrEmpty()) {
            imageView.setBackgroundResource(R.drawable.img_home_trending)
            return
        }

        // Built-in ids map to bundled drawables; downworldwide and enum_top_down share
        // img_home_top_down, and any other id yields img_home_default.
        val resId = when (cate.id) {
            "downworldwide" -> R.drawable.img_home_top_down
            "enum_trending" -> R.drawable.img_home_trending
            "enum_new_ringtone" -> R.drawable.img_home_new
            "enum_top_down" -> R.drawable.img_home_top_down
            "enum_premium_ringtone" -> R.drawable.img_home_premium
            "enum_christmas_ringtone" -> R.drawable.img_home_christmas
            "enum_notify" -> R.drawable.img_home_notify
            else -> R.drawable.img_home_default
        }

        // img_home_default doubles as the unknown-id marker, and only then is urlHome consulted.
        // Id enum_notify loads img_home_notify even if urlHome is set; an unknown id with blank
        // urlHome loads img_home_default; with a non-blank urlHome it loads the resolved address.
        // imageData is thus an Int resource id or a String, both accepted by Glide's load.
        val imageData = if (resId != R.drawable.img_home_default) {
            resId
        } else if (cate.urlHome.isNullOrBlank()) {
            resId
        } else {
            // Reached only when the urlHome check above did not report it null or blank.
            ApiConfig.getInstance().UrlBuilder()
                .resolve(cate.urlHome!!).toString()
        }

        // skipMemoryCache(false) keeps the memory cache on; placeholder and error both fall back
        // to img_home_default.
        Glide.with(imageView.context)
            .load(imageData)
            .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE).skipMemoryCache(false))
            .transition(DrawableTransitionOptions.withCrossFade())
            .placeholder(R.drawable.img_home_default)
            .error(R.drawable.img_home_default)
            .into(imageView)
    }

    @JvmStatic
    @BindingAdapter("cateTopImage")
    fun bindCateTopImage(imageView: ImageView, resStr: String) {
        // resStr must hold a drawable id written as decimal text; anything else makes toInt throw
        // NumberFormatException before Glide is called.
        Glide.with(imageView.context)
            .load(resStr.toInt())
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            .into(imageView)
    }

    @JvmStatic
    @BindingAdapter("cateDetailImageUrl")
    fun bindCategoryDetailImage(imageView: ImageView, cate: ObjectCateJson.Category) {
        if (cate.url.isNullOrEmpty()) {
            imageView.setBackgroundResource(R.drawable.img_12)
            return
        }

        // Same id mapping as the home image but with detail artwork and img_12 as the default.
        val resId = when (cate.id) {
            "downworldwide" -> R.drawable.img_17
            "enum_trending" -> R.drawable.img_11
            "enum_new_ringtone" -> R.drawable.img_14
            "enum_top_down" -> R.drawable.img_17
            "enum_premium_ringtone" -> R.drawable.img_5
            "enum_christmas_ringtone" -> R.drawable.img_3
            "enum_notify" -> R.drawable.img_7
            else -> R.drawable.img_12
        }

        // Only the default marks an unrecognised id, so urlDetail() is resolved only then; a blank
        // result keeps img_12.
        val imageData = if (resId != R.drawable.img_12) {
            resId
        } else if (cate.urlDetail().isBlank()) {
            resId
        } else {
            ApiConfig.getInstance().UrlBuilder()
                .resolve(cate.urlDetail()).toString()
        }

        Glide.with(imageView.context)
            .load(imageData)
            .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE).skipMemoryCache(false))
            .transition(DrawableTransitionOptions.withCrossFade())
            .placeholder(R.drawable.img_12)
            .error(R.drawable.img_12)
            .into(imageView)
    }

    @JvmStatic
    @BindingAdapter("collectionDetailImageUrl")
    fun bindCollectionDetailImage(imageView: ImageView, item: ObjectCollection.Collection) {
        if (item.url.isEmpty()) {
            imageView.setBackgroundResource(R.drawable.img_12)
            return
        }

        // This map lacks the Christmas and notify ids, so collections with those ids fall to
        // img_12 and can load their remote urlDetail() instead.
        val resId = when (item.id) {
            "downworldwide" -> R.drawable.img_17
            "enum_trending" -> R.drawable.img_11
            "enum_new_ringtone" -> R.drawable.img_14
            "enum_top_down" -> R.drawable.img_17
            "enum_premium_ringtone" -> R.drawable.img_5
            else -> R.drawable.img_12
        }

        val imageData = if (resId != R.drawable.img_12) {
            resId
        } else {
            if (item.urlDetail().isNullOrBlank()) {
                resId
            } else {
                // Here the resolved builder also has encoded(true) set before being turned into a
                // string.
                ApiConfig.getInstance().UrlBuilder()
                    .resolve(item.urlDetail()).encoded(true).toString()
            }
        }

        Glide.with(imageView.context).load(imageData)
            .apply(
                RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .skipMemoryCache(false)
            )
            .transition(DrawableTransitionOptions.withCrossFade())
            .placeholder(R.drawable.img_12)
            .error(R.drawable.img_12)
            .into(imageView)
    }

    // ==================== Content Lists ====================

    @JvmStatic
    @BindingAdapter("setListCategory")
    fun bindCategoryList(recyclerView: RecyclerView, list: List<ObjectCateJson.Category>?) {
        // A null or empty list returns early, so the adapter keeps its current items rather than
        // being cleared.
        if (list.isNullOrEmpty()) return
        val adapter = recyclerView.adapter
        // With no adapter yet, or one of another type, the list is dropped without any error.
        if (adapter is CategoryAdapter) {
            adapter.setCategoryList(list)
        }
    }

    @JvmStatic
    @BindingAdapter("setListCategoryTop")
    fun bindCategoryTopList(recyclerView: RecyclerView, list: List<ObjectCateJson.Category>?) {
        // Same guards as setListCategory, but the list goes to the adapter's top-categories
        // setter.
        if (list.isNullOrEmpty()) return
        val adapter = recyclerView.adapter
        if (adapter is CategoryAdapter) {
            adapter.setCategoriesTop(list)
        }
    }

    @JvmStatic
    @BindingAdapter("adapterProfileRingtoneList")
    fun bindProfileRingtones(recyclerView: RecyclerView, list: List<Ringtone>?) {
        // Null or empty lists leave the RingtoneAdapter's favourites untouched.
        if (list.isNullOrEmpty()) return
        val adapter = recyclerView.adapter
        if (adapter is RingtoneAdapter) {
            adapter.setNewListFavorited(list)
        }
    }

    // ==================== Keywords ====================

    @JvmStatic
    @BindingAdapter("backgroundKeywordColor")
    fun bindKeywordBackground(textView: AppCompatTextView, color: Int) {
        textView.setBackgroundResource(R.drawable.bg_keyword)
    }

    @JvmStatic
    @BindingAdapter("adapterKeywords")
    fun bindKeywords(recyclerView: RecyclerView, list: List<Keyword>?) {
        if (list.isNullOrEmpty()) return
        val adapter = recyclerView.adapter
        if (adapter is KeywordsAdapter) {
            // scheduleLayoutAnimation arms the layout animation for the next layout pass, which
            // the list update below triggers, so calling it first makes the new keywords animate
            // in.
            recyclerView.scheduleLayoutAnimation()
            adapter.setKeywordsList(list)
        }
    }
}
