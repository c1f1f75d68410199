/*
 * Fills a RecyclerView with one mixed list. Ringtone rows are interleaved with marker entries for
 * native ads, a loading row, categories, collection carousels, titles and a more-apps row, and
 * getItemViewType turns each entry's contentTypeId into a view type. Data enters through
 * setRingtoneList, setRingtoneListMerge, updateRingtoneList or setNewListFavorited, which pass it
 * to coroutine builders that lay out the blocks and then refresh the adapter. Ringtone rows
 * observe ringtonePlayer and use the shared currentFocusIndex to mark the playing row. Native ad
 * state lives in the companion object and is shared by every adapter instance; the adapter and
 * several holders register with the default EventBus.
 */
package com.pelvoria.popular.freerings.ui.adapter

import android.animation.ObjectAnimator
import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.SystemClock
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.audio.PlaybackObserver
import app.audio.RingtonePlayer
import billing2.BillingManager
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.pelvoria.popular.freerings.R
import com.pelvoria.popular.freerings.ads.AdManager
import com.pelvoria.popular.freerings.application.MainApplication
import com.pelvoria.popular.freerings.common.extension.setSafeClickListener
import com.pelvoria.popular.freerings.data.db.entity.Ringtone
import com.pelvoria.popular.freerings.data.model.AppResponse
import com.pelvoria.popular.freerings.data.model.Coordinate
import com.pelvoria.popular.freerings.databinding.AdRowItemBinding
import com.pelvoria.popular.freerings.databinding.ItemCategoryHomeBinding
import com.pelvoria.popular.freerings.databinding.ItemCollectionLocalBinding
import com.pelvoria.popular.freerings.databinding.ItemCollectionTextviewBinding
import com.pelvoria.popular.freerings.databinding.ItemHomeTopCollectionsBinding
import com.pelvoria.popular.freerings.databinding.ItemLoadingBinding
import com.pelvoria.popular.freerings.databinding.ItemMoreappHomeBinding
import com.pelvoria.popular.freerings.databinding.ItemRingtoneBinding
import com.pelvoria.popular.freerings.databinding.SeparatorRowBinding
import com.tp.tracking.event.AdsType
import com.tp.tracking.event.ContentGroupType
import com.tp.tracking.event.StatusType
import dao.RingtoneDao
import app.state.ActiveHolder
import app.state.NamedCount as CurrentRingtone
import events.FavoriteClickEvent
import app.state.ListChangedEvent
import app.state.LockHolder
import app.state.MoreAppShowEvent
import app.state.PlayRequest
import app.state.RingtoneCoordinate
import app.state.RingtoneHolder
import java.lang.ref.WeakReference
import java.util.Calendar
import java.util.LinkedList
import java.util.TimeZone
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import player.events.PlayerControlListener
import app.session.SessionManager
import app.settings.AppSettings
import app.util.AppUtils2
import app.util.NetworkStateMonitor
import app.util.RelativeTimeFormatter
import viewmodel.RingtoneItemViewModel

class RingtoneAdapter(
    val coroutineScopeViewModel: CoroutineScope, private val context: AppCompatActivity,
    private var isRequestList: Boolean, private val ringtoneDao: RingtoneDao? = null,
    private val ringtonePlayer: RingtonePlayer,
    val screenAdapter: String, private val isHomePage: Boolean,
    private val listCategory: List<Ringtone>? = null,
    private val listCollectionTopHome: List<Ringtone>? = null,
    private val listCollectionLocal: List<Ringtone>? = null,
    val isFavoriteList: Boolean = false,
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Set by onClickFavorite and read on the rebind that follows. While it is true, onBind does
     * not restart the progress animation and playAnimPlayer keeps the current time text;
     * playAnimPlayer then resets it to false.
     */
    private var isClickFavorite: Boolean = false
    private var isRefeshItem: Boolean = false
    /**
     * Set from ActiveHolder events, and only on the ProfileFragment adapter. While it is true,
     * favoriteUI shows the delete icon in place of the favorite icon.
     */
    private var isTabDownloaded: Boolean = false
    /**
     * elapsedRealtime of the last row tap, in milliseconds. onBindClick compares it with the
     * transition duration to drop taps that come too close together.
     */
    private var previousTime: Long = 0
    /**
     * Default view type, returned for any contentTypeId that getItemViewType does not recognise.
     * The values 0 to 8 below must stay distinct, because onCreateViewHolder dispatches on them
     * and sends anything unmatched to the separator layout.
     */
    private var viewTypeRingtone: Int = 0
    /**
     * Assigned in onAttachedToRecyclerView and held weakly. getRecyclerView returns null once the
     * view has been collected, and scrolling is then skipped.
     */
    private var weakRecyclerView: WeakReference<RecyclerView>? = null
    /**
     * The placeholders into which NativeAdViewHolder added an ad view. releaseNativeAd empties
     * each one that still exists and then forgets them all.
     */
    private val adViewParents = LinkedList<WeakReference<ViewGroup>>()
    /**
     * Weak handle on the activity. deleteRingtone uses it to build the dialog, and the ad holder
     * uses it to start its coroutine; both return or skip when it has been cleared.
     */
    private val contextWeakRef = WeakReference(context)
    private val viewTypeLoadMore: Int = 1
    private val viewTypeSeparator: Int = 2 // Add a view type for the separator line
    private val viewTypeNative: Int = 3
    private val viewTypeCategory: Int = 4
    private val viewTypeTopCollection: Int = 5
    private val viewTypeCollectionLocal: Int = 6
    private val viewTypeTitle: Int = 7
    private val viewTypeMoreApp: Int = 8
    /**
     * getItemCount adds this list's size plus two rows whenever it is non-empty. Those extra
     * positions lie past items and are typed as separator or native by getItemViewType.
     */
    private val listApp: ArrayList<AppResponse.App> = ArrayList()


    private val mInflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Backing list for every position below items.size. It holds real ringtones together with
     * marker entries, such as the shared ad and loading entries. Several methods replace the
     * reference itself instead of mutating the list, so callers should not cache it.
     */
    var items: MutableList<Ringtone> = ArrayList()
    /**
     * Adapter position of the row whose playback was last started from this adapter, or -1. It is
     * set by clickPlayPause and onPlayBackStatusChange and cleared by completion, reset or
     * auto-play finish. onBind restores the playing UI only when a row's position equals this
     * value and the player also reports that ring as current.
     */
    private var currentFocusIndex: Int = -1
    private var lastPos: Int = -1
    /**
     * currentNativePos and lastPosNative let showAd send an ad-show event only when the ad row
     * being shown differs from the one shown last.
     */
    private var currentNativePos: Int = -1
    private var lastPosNative: Int = -1
    /**
     * showAd reports an ad show only when the ad row's position is at most this value. Nothing in
     * this adapter assigns it, so it keeps -1 unless set from outside.
     */
    var lastVisiblePosition: Int = -1
    private var favoriteTime = SystemClock.elapsedRealtime()
    /**
     * Loading marker, one instance per adapter. removeItem matches by id, so every loading row
     * added through addLoadingMore is removed together.
     */
    private val itLoad: Ringtone

    /**
     * Position the loading row took in the last addLoadingMore call that added one. It is not
     * updated when that row is removed.
     */
    var indexLoadMore = -1

    /**
     * Ad marker shared by every ad slot. The same object appears in items many times, so indexOf
     * or contains on it only ever finds the first slot.
     */
    val nativeRingtone: Ringtone
    /**
     * Starts true and is cleared by any row tap, play/pause or favorite tap on this adapter's
     * rows.
     */
    var unExpectResult: Boolean

    /**
     * Builds the two marker entries, then subscribes to EventBus. It also copies isSupportNative
     * into the companion object and sets nativeAdCount there: 10 on the home page, otherwise the
     * configured count plus one. Because those fields are shared, the most recently constructed
     * adapter decides them for all adapters.
     */
    init {
        itLoad = Ringtone("LoadingItemNameId", "LoadingItemNameId", "").apply {
            contentTypeId = "LoadingItemNameId"
        }


        nativeRingtone = Ringtone("NativeAdTypeId", "NativeAdTypeId", "").apply {
            contentTypeId = "NativeAdTypeId"
        }
        unExpectResult = true
        EventBus.getDefault().register(this)
        val settings = AppSettings.getInstance()
        isSupportNative = settings.isSupportNative()
        unExpectResult = true

        nativeAdCount = if (isHomePage) 10 else settings.getNativeAdCount() + 1
    }


    /**
     * Appends a page. The player's playlist is extended at once. After 300 ms the loading row is
     * removed and the page is laid out by buildListNewCollectionLocal on the home page with
     * permission granted, or by buildDataRingtone otherwise. An empty page returns early, so any
     * loading row then waits for its own timed removal.
     */
    fun updateRingtoneList(updateList: List<Ringtone>) {
        if (updateList.isEmpty()) return

        ringtonePlayer.appendRingtones(updateList as MutableList<Ringtone>)
        // Counted while the loading row is still in items. The build functions start their own
        // coroutines and refresh the adapter when they finish, so items may not have grown yet
        // when sizeAfter is read.
        val sizeBefore = itemCount
        coroutineScopeViewModel.launch {
            delay(300L)
            removeLoadingMore()
            if (SessionManager.getInstance().isPermissionGranted() && isHomePage) {
                buildListNewCollectionLocal(updateList)
            } else {
                buildDataRingtone(updateList)
            }
            val sizeAfter = itemCount
            notifyItemRangeInserted(sizeBefore, sizeAfter - sizeBefore)
            EventBus.getDefault().post(ListChangedEvent())
        }
    }

    /**
     * Replaces items outright with a copy of d. No ads or other markers are interleaved. An empty
     * d leaves the current list untouched.
     */
    private fun buildDataRingtoneFavorite(d: List<Ringtone>) {
        if (d.isEmpty()) return

        coroutineScopeViewModel.launch {
            val mlistMerge = arrayListOf<Ringtone>()
            withContext(Dispatchers.Default)
            {
                mlistMerge.addAll(d)
            }
            items = mlistMerge
            withContext(Dispatchers.Main) { NotifyAdapterAction(this@RingtoneAdapter)() }
        }


    }

    /**
     * Starts buildListCollectionLocal and logs, then swallows, any exception thrown while it
     * starts.
     */
    private fun buildListNewCollectionLocal(d: List<Ringtone>) {
        try {
            buildListCollectionLocal(d)
        } catch (e: Exception) {
            Logger.instance.error("Error buildListNewCollectionLocal")

        }
    }

    /**
     * Lays out d in blocks of eight ringtones, with an ad marker after each block when ads are
     * allowed. For example, with 20 ringtones and no categories, countLoop = 20/8 - 1 = 1, giving
     * 4, ad, 4, 4, ad, 4 and then the last 4 appended plain. Fewer than 8 ringtones make countLoop
     * -1, so the loop is skipped and all of d is appended with no ad. When settings say not
     * coordinator, d is appended as it is.
     */
    private fun buildDataRingtone(d: List<Ringtone>) {
        // Rows are built on Dispatchers.Default. Adding them to items and notifyDataSetChanged
        // are switched back to Main.
        coroutineScopeViewModel.launch(Dispatchers.Default) {
            try {
                val settings = AppSettings.getInstance()
                val session = SessionManager.getInstance()

                if (settings.isCoordinator()) {
                    // Ads are interleaved only for non-premium users on a build that supports
                    // native ads; otherwise the blocks are laid out without ad markers.
                    val isNativeAdsEnable = !BillingManager.getInstance().isPremium() && isSupportNative
                    val itemsNew = ArrayList<Ringtone>()
                    // Holds the list that was current when the coroutine started. The new rows are
                    // appended to it on Main and items is pointed back at it.
                    val currentItems = items
                    val sizeOldList = items.size
                    var ringtoneList = d.toMutableList()
                    val countLoop = (ringtoneList.size / 8) - 1
                    //add item other
                    val otherList = listCategory
                    // Home page with categories. Each block is fillNum ringtones, one category not
                    // yet in items, four ringtones and then the ad marker. fillNum is 5 only in
                    // the first block, and only when more-app entries exist and fewer than 90 rows
                    // are shown; otherwise it is 4. Example with 16 ringtones and fillNum 5: block
                    // one takes 5+cat+4+ad, leaving 7; block two takes 4+cat+3+ad.
                    val mergeItemList = otherList != null && otherList.isNotEmpty() && isHomePage
                    if (mergeItemList) {
                        val currentOtherList = currentItems.filter {
                            it.contentTypeId == "categoryTypeId"
                        }
                        val currentOtherIdList = currentOtherList.map { it.id }
                        // Categories already placed by an earlier page are filtered out by id, so
                        // a category row is never inserted twice across pages. When none remain,
                        // blocks simply omit the category.
                        var otherIdList = otherList!!.filter { it.id !in currentOtherIdList }
                                as MutableList<Ringtone>
                        for (i in 0..countLoop) {
                            val fillNum =
                                if (session.getApps().isNotEmpty() && i == 0 && sizeOldList < 90) 5
                                else 4
                            val firsList = ringtoneList.take(fillNum)
                            itemsNew += firsList
                            val secondList = ringtoneList.subList(fillNum, ringtoneList.size)

                            //add item other
                            if (otherIdList.isNotEmpty()) {
                                itemsNew += otherIdList.take(1)
                                otherIdList = otherIdList.subList(1, otherIdList.size)
                            }

                            val thirdList = secondList.take(4)
                            itemsNew += thirdList
                            // minOf guards the last block. When fewer than four ringtones are left
                            // after the category, the list becomes empty instead of throwing.
                            ringtoneList = secondList.subList(minOf(4, secondList.size), secondList.size)
                            if (isNativeAdsEnable) itemsNew += nativeRingtone
                        }
                        // Ringtones left over after the last full block are appended without an ad
                        // marker.
                        itemsNew += ringtoneList
                    } else {
                        for (i in 0..countLoop) {
                            itemsNew += ringtoneList.take(4)
                            val remaining = ringtoneList.subList(4, ringtoneList.size)

                            if (isNativeAdsEnable) itemsNew += nativeRingtone
                            itemsNew += remaining.take(4)
                            ringtoneList = remaining.subList(4, remaining.size)
                        }
                        // Appends the tail that the loop did not consume, starting at (countLoop +
                        // 1) * 8. For 20 ringtones that is d[16..20).
                        if ((countLoop + 1) * 8 < d.size) itemsNew += d.subList(
                            (countLoop + 1) * 8,
                            d.size
                        )
                    }

                    withContext(Dispatchers.Main) {
                        currentItems += itemsNew
                        items = currentItems
                        NotifyAdapterAction(this@RingtoneAdapter)()
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        items.addAll(d)
                        NotifyAdapterAction(this@RingtoneAdapter)()
                    }
                }
            } catch (e: IndexOutOfBoundsException) {
                Logger.instance.error("Error buildDataRingtone")
            } catch (e: Exception) {
                Logger.instance.error("Error buildDataRingtone")
            }
        }
    }

    /**
     * Home-page layout used when storage permission is granted. On the first page it prepends four
     * header rows, then lays out the ringtones in blocks of eight with ad markers. Without
     * coordinator mode, d is appended as it is.
     */
    private fun buildListCollectionLocal(d: List<Ringtone>) {
        // The rows are built and added to items on Main, in one step with their notify.
        coroutineScopeViewModel.launch(Dispatchers.Main) {
            val settings = AppSettings.getInstance()
            val session = SessionManager.getInstance()

            if (!settings.isCoordinator()) {
                items.addAll(d)
                NotifyAdapterAction(this@RingtoneAdapter)()
            } else {
                // add Top_Collection item
                if (settings.isCoordinator() && isHomePage && session.isPermissionGranted() && items.size < 90) {
                    val ringtoneTopCollection = Ringtone(
                        "collectionTopTypeId",
                        "collectionTopTypeId",
                        ""
                    ).apply {
                        contentTypeId = "collectionTopTypeId"
                    }
                    val ringtoneLocalCollection = Ringtone(
                        "collectionLocalTypeId",
                        "collectionLocalTypeId",
                        ""
                    ).apply {
                        contentTypeId = "collectionLocalTypeId"
                    }
                    val ringtoneTitle =
                        Ringtone("titleCollectionTypeId", context.getString(R.string.title_collection), "")
                            .apply {
                                contentTypeId = "titleCollectionTypeId"
                            }
                    val ringtoneTitleUser =
                        Ringtone(
                            "titleCollectionTypeId",
                            context.getString(R.string.tv_for_you),
                            ""
                        ).apply {
                            contentTypeId = "titleCollectionTypeId"
                        }

                    if (!items.contains(ringtoneTopCollection)) {
                        // Fixed order: collection title, top-collection carousel, local-collection
                        // carousel, then the "for you" title. These occupy positions 0 to 3 ahead
                        // of any existing rows.
                        items.add(0, ringtoneTitle)
                        items.add(1, ringtoneTopCollection)
                        items.add(2, ringtoneLocalCollection)
                        items.add(3, ringtoneTitleUser)
                    }
                }
                val isNativeAdsEnable = (!BillingManager.getInstance().isPremium() && isSupportNative)
                val itemsNew = ArrayList<Ringtone>()
                // The first block on the home list holds five ringtones when more-app entries
                // exist, otherwise four. It is followed by an ad row and four more ringtones; a
                // shorter d fills only as many of these rows as it has.
                var mData = if (items.size >= 0 && items.size < 90) {
                    val take = if (session.getApps().isNotEmpty()) 5 else 4
                    val takeEnd = take + 4
                    itemsNew += d.take(take)
                    itemsNew += nativeRingtone
                    itemsNew += d.drop(take).take(4)
                    d.drop(takeEnd).toMutableList()
                } else {
                    d.toMutableList()
                }

                // The remaining ringtones follow the plain 4, ad, 4 pattern. Example with 30
                // ringtones, no apps and a short list: the first block uses 8, countLoop = 22/8 -
                // 1 = 1, two more blocks use 16, and the last 6 are appended without an ad.
                val countLoop = (mData.size / 8) - 1

                for (i in 0..countLoop) {
                    val firsList = mData.take(4)
                    itemsNew += firsList
                    val remainingList = mData.subList(4, mData.size)

                    if (isNativeAdsEnable) itemsNew += nativeRingtone
                    val thirdList = remainingList.take(4)
                    itemsNew += thirdList
                    mData = remainingList.subList(4, remainingList.size)
                }
                itemsNew += mData

                items.addAll(itemsNew)
                NotifyAdapterAction(this@RingtoneAdapter)()
            }
        }
    }

    /**
     * Walks backwards, so that removing an entry does not shift the indices still to be checked.
     * Every entry with a matching id is removed, each with its own notifyItemRemoved.
     */
    private fun removeItem(itemRing: Ringtone) {
        try {
            for (i in items.size - 1 downTo 0) {
                if (items[i].id == itemRing.id) {
                    items.removeAt(i)
                    notifyItemRemoved(i)
                }
            }
        } catch (e: IndexOutOfBoundsException) {
            Logger.instance.error("removeItem: ${e.message}")
        }

    }

    /**
     * Appends a loading row only when items already has content, then removes it again 500 ms
     * later. Callers that pass isCallingFromRemoteConfig keep the row until removeLoadingMore is
     * called. Repeated calls add repeated loading rows, and removeLoadingMore clears all of them.
     */
    fun addLoadingMore(isCallingFromRemoteConfig: Boolean = false) {
        if (items.isNotEmpty()) {
            items.add(itLoad)
            indexLoadMore = itemCount - 1
            notifyItemInserted(itemCount - 1)
        }
        if (isCallingFromRemoteConfig) return
        coroutineScopeViewModel.launch {
            delay(500L)
            removeLoadingMore()
        }
    }

    fun removeLoadingMore() {
        if (items.isEmpty()) return
        try {
            removeItem(itLoad)
        } catch (e: Exception) {
        }
    }


    /**
     * Entries with a null contentTypeId are stamped "ringtoneTypeId" in place, so later calls and
     * other code see the default. Positions past items exist only when listApp is non-empty:
     * position items.size is a separator, items.size + 1 is a native ad, and anything further is a
     * separator.
     */
    override fun getItemViewType(position: Int): Int {

        return if (position < items.size) {
            val ring = items[position]
            try {
                ring.contentTypeId ?: "ringtoneTypeId".also {
                    ring.contentTypeId = it
                }

            } catch (e: NullPointerException) {
                ring.contentTypeId = "ringtoneTypeId"
            }
            when (ring.contentTypeId) {
                "collectionLocalTypeId" -> viewTypeCollectionLocal
                "collectionTopTypeId" -> viewTypeTopCollection
                "LoadingItemNameId" -> viewTypeLoadMore
                "NativeAdTypeId" -> viewTypeNative
                "categoryTypeId" -> viewTypeCategory
                "moreAppHomeTypeId" -> viewTypeMoreApp
                "titleCollectionTypeId" -> viewTypeTitle
                else -> viewTypeRingtone
            }
        } else {
            if (position == items.size) viewTypeSeparator else if (position == items.size + 1) viewTypeNative else viewTypeSeparator
        }
    }

    /**
     * Returns the index of the first entry with the given id, or -1. Because items fills the
     * leading positions, this index is also the adapter position.
     */
    fun getPositionSelected(ringId: String): Int {
        var pos = 0
        items.forEach { item ->
            if (item.id == ringId) {
                return pos
            }
            pos++
        }
        return -1
    }

    /**
     * Copies the favorite flag from udp onto the first row with the same id and rebinds only that
     * row. If no row matches, nothing changes.
     */
    fun notifyPos(udp: Ringtone) {
        var i = 0
        for (ring in items) {
            if (udp.id == ring.id) {
                isRefeshItem = true
                ring.isFavorite = udp.isFavorite
                notifyItemChanged(i)
                break
            }
            i++
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        weakRecyclerView = WeakReference(recyclerView)
    }

    /**
     * An empty items reports zero rows even when listApp has entries. Otherwise the count is items
     * plus listApp plus two, and any exception reports zero.
     */
    override fun getItemCount(): Int {
        return try {
            if (items.isNotEmpty()) {
                if (listApp.size > 0) items.size + listApp.size + 2
                else items.size
            } else 0
        } catch (e: Exception) {
            0
        }
    }

    /**
     * Dispatches on the holder's class. Category, more-app and title holders read items[position].
     * The two collection carousels bind the constructor lists and stay unbound without storage
     * permission. Ad rows are hidden for premium users or unsupported native ads; otherwise showAd
     * counts the display.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is RingtoneViewHolder) {
            if (position in 0 until items.size) {
                val item = items[position]
                holder.onBind(item, position)
            }
        } else if (holder is CategoryViewHolder) {
            val otherList = listCategory
            if (otherList == null || otherList.isEmpty()) return
            val item = items[position]
            holder.bind(item)
        } else if (holder is TopCollectionViewHolder) {
            if (!SessionManager.getInstance().isPermissionGranted()) return
            val listTop = listCollectionTopHome
            if (listTop == null || listTop.isEmpty()) return
            holder.bind(listTop)
        } else if (holder is CollectionLocalViewHolder) {
            if (!SessionManager.getInstance().isPermissionGranted()) return
            val listLocal = listCollectionLocal
            if (listLocal == null || listLocal.isEmpty()) return
            holder.bind(listLocal)
        } else if (holder is TitleViewHolder) {
            if (position in 0 until items.size)
                holder.bind(items[position])
        } else if (holder is NativeAdViewHolder) {
            if (BillingManager.getInstance().isPremium() || !isSupportNative) {
                hideNativeAds(holder)
            } else {
                holder.bind(position)
            }
        } else if (holder is LoadingViewHolder) {
            holder.bind()
        } else if (holder is SeparatorViewHolder) {
            holder.bind(position)
        } else if (holder is MoreAppViewHolder) {
            if (SessionManager.getInstance().getApps().isEmpty()) return
            val item = items[position]
            holder.bind(item)
        }
    }


    /**
     * Inflates one data-binding layout per view type. Any type not listed, including
     * viewTypeSeparator itself, gets the separator row.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            viewTypeRingtone -> {
                val ringtoneBinding: ItemRingtoneBinding = DataBindingUtil.inflate(
                    mInflater, R.layout.item_ringtone, parent, false
                )
                RingtoneViewHolder(ringtoneBinding)
            }

            viewTypeCategory -> {
                val ringtoneBinding: ItemCategoryHomeBinding = DataBindingUtil.inflate(
                    mInflater, R.layout.item_category_home, parent, false
                )
                CategoryViewHolder(ringtoneBinding)
            }

            viewTypeTopCollection -> {
                val ringtoneBinding: ItemHomeTopCollectionsBinding = DataBindingUtil.inflate(
                    mInflater, R.layout.item_home_top_collections, parent, false
                )
                TopCollectionViewHolder(ringtoneBinding)
            }

            viewTypeCollectionLocal -> {
                val ringtoneBinding: ItemCollectionLocalBinding = DataBindingUtil.inflate(
                    mInflater, R.layout.item_collection_local, parent, false
                )
                CollectionLocalViewHolder(ringtoneBinding)
            }

            viewTypeTitle -> {
                val ringtoneBinding: ItemCollectionTextviewBinding = DataBindingUtil.inflate(
                    mInflater, R.layout.item_collection_textview, parent, false
                )
                TitleViewHolder(ringtoneBinding)
            }

            viewTypeNative -> {
                val adRowItemBinding: AdRowItemBinding = DataBindingUtil.inflate(
                    mInflater, R.layout.ad_row_item, parent, false
                )
                NativeAdViewHolder(adRowItemBinding)
            }

            viewTypeMoreApp -> {
                val ringtoneBinding: ItemMoreappHomeBinding = DataBindingUtil.inflate(
                    mInflater, R.layout.item_moreapp_home, parent, false
                )
                MoreAppViewHolder(ringtoneBinding)
            }

            viewTypeLoadMore -> {
                val loadingBinding: ItemLoadingBinding = DataBindingUtil.inflate(
                    mInflater, R.layout.item_loading, parent, false
                )
                LoadingViewHolder(loadingBinding)
            }

            else -> {
                val separatorBinding: SeparatorRowBinding = DataBindingUtil.inflate(
                    mInflater, R.layout.separator_row, parent, false
                )
                SeparatorViewHolder(separatorBinding)
            }
        }
    }


    /**
     * Handles a play request for this screen only; requests whose status is OK are ignored. The
     * ring is located by equality in items. If it is found, the player is told it is current, the
     * row gets focus, is rebound and is scrolled into view.
     */
    @Subscribe
    fun onPlayBackStatusChange(status: PlayRequest) {
        if (status.status == StatusType.OK || status.type != this.screenAdapter)
            return

        val index = items.indexOf(status.ring)
        if (index < 0) return

        ringtonePlayer.setCurrentRingtone(status.ring)
        currentFocusIndex = index

        notifyItemChanged(index)
        getRecyclerView()?.scrollToPosition(index)
    }


    /**
     * Only the ProfileFragment adapter reacts. The new flag takes effect when rows are next bound,
     * because nothing is notified here.
     */
    @Subscribe
    fun onShowListDownload(event: ActiveHolder) {
        if (screenAdapter != "ProfileFragment") return

        isTabDownloaded = event.isDownloaded
    }


    /**
     * Clears the shared companion ad first, which affects every adapter, and then empties the
     * placeholders recorded by this adapter.
     */
    fun releaseNativeAd() {
        clearNativeAd()
        for (parent in adViewParents) {
            val view = parent.get()
            view?.removeAllViews()
        }
        adViewParents.clear()
    }

    /**
     * Keeps the first index entries. items becomes a subList view of the previous list, so
     * structural changes to the previous list invalidate it. Example: with 20 rows and index 12,
     * rows 12 to 19 are reported removed. Exceptions, such as index greater than the size, are
     * only logged.
     */
    fun removeItemVisible(index: Int) {
        try {
            val itemCount = itemCount
            items = items.subList(0, index)
            notifyItemRangeRemoved(index, itemCount - index)
            notifyItemRangeChanged(index, itemCount)

        } catch (e: Exception) {
            Logger.instance.debug(">>>>>>>>>>${e.message}")
        }

    }

    /**
     * Notifies the removal before clearing, using the size the list has at that moment.
     */
    fun resetData() {
        notifyItemRangeRemoved(0, items.size)
        items.clear()
    }

    /**
     * Clears items without notifying the adapter, so the caller has to trigger a refresh.
     */
    fun clearDataAdapter() {
        try {
            items.clear()
        } catch (e: Exception) {
        }
    }

    /**
     * Resets the shared ad display counter and replaces the list with these favorites, without
     * interleaving ads.
     */
    fun setNewListFavorited(ringtoneList: List<Ringtone>) {
        nativeAdDisplay = 0
        buildDataRingtoneFavorite(ringtoneList)
    }


    /**
     * First page for a list. On the home page, when more-app entries exist, it inserts one
     * more-app row at index 2 of the incoming list, built from the first app's name, url and
     * urlImg. That insert needs at least two entries in ringtoneList, otherwise it throws
     * IndexOutOfBoundsException. Layout then follows the same permission rule as
     * updateRingtoneList.
     */
    fun setRingtoneList(ringtoneList: List<Ringtone>) {
        nativeAdDisplay = 0
        val countOldItem = items.size
        val mlist = ringtoneList.toMutableList()
        val session = SessionManager.getInstance()
        if (session.getApps().isNotEmpty() && isHomePage) {
            val apps = session.getApps()[0]
            val app = Ringtone(
                "moreAppHomeTypeId",
                apps.name,
                apps.url
            ).apply {
                contentTypeId = "moreAppHomeTypeId"
                urlImage = apps.urlImg
            }
            mlist.add(2, app)
        }
        if (session.isPermissionGranted() && isHomePage) {
            buildListNewCollectionLocal(mlist)
        } else buildDataRingtone(mlist)

        // Runs before the asynchronous build has changed items. It only rebinds the old end
        // position; the full refresh comes from the build coroutine.
        notifyItemChanged(countOldItem, Unit)
        EventBus.getDefault().post(ListChangedEvent())
    }

    /**
     * Same routing as setRingtoneList, without the more-app row, and with the shared ad display
     * counter reset.
     */
    fun setRingtoneListMerge(ringtoneList: List<Ringtone>) {
        nativeAdDisplay = 0
        if (SessionManager.getInstance().isPermissionGranted() && isHomePage) {
            buildListNewCollectionLocal(ringtoneList)
        } else {
            buildDataRingtone(ringtoneList)
        }
        EventBus.getDefault().post(ListChangedEvent())
    }

    /**
     * Sets isFavorite on every entry, marker entries included, to whether its id is in
     * listFavorite, then rebinds each position one by one. The id list is rebuilt for every item,
     * so the cost grows with items times favorites.
     */
    fun updateFavorite(listFavorite: List<Ringtone>) {
        var i = 0
        items.forEach { item ->
            val ids = ArrayList<String?>()
            listFavorite.forEach { itd -> ids.add(itd.id) }
            item.isFavorite = ids.contains(item.id)
            notifyItemChanged(i)
            i++
        }
    }


    /**
     * GONE also removes the placeholder's space from the row.
     */
    private fun hideNativeAds(holder: NativeAdViewHolder) {
        holder.getAdBinding().adPlaceholder.visibility = View.GONE
    }

    private fun getRecyclerView(): RecyclerView? {
        weakRecyclerView?.get()?.let {
            return it
        }
        return null
    }


    /**
     * Creates a new CollectionLocalAdapter on every bind, so a recycled holder always shows the
     * list passed in.
     */
    private class CollectionLocalViewHolder(private val binding: ItemCollectionLocalBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(listLocal: List<Ringtone>) {
            val collectionLocalAdapter = CollectionLocalAdapter()
            collectionLocalAdapter.setListCollectionLocal(listLocal)
            binding.rvCollections.adapter = collectionLocalAdapter
            binding.executePendingBindings()
        }

    }


    /**
     * Builds its carousel only once per holder. Later binds return early, even when they pass a
     * different list.
     */
    private class TopCollectionViewHolder(private val binding: ItemHomeTopCollectionsBinding) :
        RecyclerView.ViewHolder(binding.root) {
        private var isTopViewBuild = false

        fun bind(listTop: List<Ringtone>) {
            if (isTopViewBuild) return
            isTopViewBuild = true

            val mColloectionAdapter = CollectionTopAdapter()
            mColloectionAdapter.setListCollectionTop(listTop)
            binding.rvCollections.adapter = mColloectionAdapter

            binding.executePendingBindings()
        }

    }


    /**
     * Title rows carry their localized text in the entry's name, set when buildListCollectionLocal
     * created them.
     */
    private inner class TitleViewHolder(private val binding: ItemCollectionTextviewBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: Ringtone) {
            binding.title.text = item.name
            binding.executePendingBindings()
        }
    }

    private class CategoryViewHolder(private val binding: ItemCategoryHomeBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Reads the view's current size and on-screen position. A view that has not been laid out
         * yet gives zero width and height.
         */
        private fun getImageCoordinate(progressBar: ImageView): Coordinate {
            val location = IntArray(2) // 0: X, 1: Y
            progressBar.getLocationOnScreen(location)
            val width = progressBar.width
            val height = progressBar.height
            val xOnScreen = location[0]
            val yOnScreen = location[1]

            return Coordinate(width, height, xOnScreen, yOnScreen)
        }


        fun bind(item: Ringtone) {
            binding.categoryItem = item
            getImageCoordinate(binding.imgCategory)

            // For the premium category id both text views become INVISIBLE, keeping their space;
            // for every other id both are visible.
            binding.titleCollection.visibility =
                if (item.id == "enum_premium_ringtone") View.INVISIBLE else View.VISIBLE
            binding.nameCategory.visibility =
                if (item.id != "enum_premium_ringtone") View.VISIBLE else View.INVISIBLE

            binding.layoutItemCollection.setOnClickListener {
                onItemClick(item, it)
            }
            binding.executePendingBindings()
        }


        /**
         * Posts the tapped category along with its image's coordinates, measured at tap time. It
         * then logs a content-group switch: COLLECTION for the christmas id, CATEGORY for any
         * other id. A switch is logged only when the group changes, so repeated taps of the same
         * kind log once.
         */
        private fun onItemClick(itemText: Ringtone, it: View) {
            val eventBus = EventBus.getDefault()
            eventBus.post(RingtoneCoordinate(itemText, getImageCoordinate(binding.imgCategory)))
            val session = SessionManager.getInstance()

            if (session.getContentGroupType() != ContentGroupType.COLLECTION && itemText.id == "enum_christmas_ringtone") {
                MainApplication.getInstance().getEventTrackingManager()
                    .logContentGroup(ContentGroupType.COLLECTION)
                session.setContentGroupType(ContentGroupType.COLLECTION)

            } else if (itemText.id != "enum_christmas_ringtone" && session.getContentGroupType() != ContentGroupType.CATEGORY) {
                MainApplication.getInstance().getEventTrackingManager()
                    .logContentGroup(ContentGroupType.CATEGORY)
                session.setContentGroupType(ContentGroupType.CATEGORY)
            }
        }
    }

    /**
     * Each holder registers with the default EventBus when it is created, so every live more-app
     * holder reacts to each MoreAppShowEvent.
     */
    inner class MoreAppViewHolder(val binding: ItemMoreappHomeBinding) :
        RecyclerView.ViewHolder(binding.root) {


        init {
            EventBus.getDefault().register(this)

        }

        /**
         * Converts the dp value to pixels. Views whose layout params are not margin params are
         * left unchanged.
         */
        private fun setMarginBottom(view: View, margin: Int) {
            val params = view.layoutParams as? ViewGroup.MarginLayoutParams
            params?.bottomMargin = AppUtils2.dpToPx(margin)
            params?.let {
                view.layoutParams = it
            }
        }

        fun bind(app: Ringtone) {
            binding.app = app
            itemView.setSafeClickListener(MoreAppClickListener(this@RingtoneAdapter, app, this))
            binding.executePendingBindings()
        }

        /**
         * Reveals the row and its info icon and adds 16 dp of bottom margin. It increments the
         * stored show counter and sends a more-app tracking event; each registered holder does
         * this once per event.
         */
        @Subscribe
        fun onShowMoreAppList(cnt: MoreAppShowEvent) {
            binding.layoutItemMoreApp.visibility = View.VISIBLE
            binding.iconInfo.visibility = View.VISIBLE

            val appSettings = AppSettings.getInstance()
            appSettings.setCountShowMoreAppList(appSettings.getCountShowMoreAppList() + 1)
            setMarginBottom(binding.containerRoot, 16)

            MainApplication.getInstance().getEventTrackingManager()
                .sendMoreApp(
                    "home",
                    StatusType.OK,
                    "none",
                )
        }

        fun getItemBinding(): ItemMoreappHomeBinding {
            return binding
        }

    }


    /**
     * Row for one ringtone. It is the player's callback target, and its callbacks mostly check
     * isCurrRingtone first, because a recycled holder may since have been bound to a different
     * ring. mPosition and currentFocusIndex together decide whether a bind restores the playing
     * state.
     */
    inner class RingtoneViewHolder(val binding: ItemRingtoneBinding) :
        RecyclerView.ViewHolder(binding.root), PlaybackObserver, PlayerControlListener {
        private var animationProgress: ObjectAnimator? = null
        private var currentProgress: Int = 0

        lateinit var itemRing: Ringtone
        private var itemRingtoneViewModel: RingtoneItemViewModel? = null
        private var mPosition: Int = 0

        /**
         * Animates the progress bar from the player's position to its duration over the remaining
         * time. Example: duration 30000 and position 12000 give an 18000 ms animation from 12000
         * to 30000; a negative remainder becomes 0.
         */
        private fun animateProgress() {
            val duration: Int = ringtonePlayer.getDuration()
            binding.progressBarTimeRingDetail.max = duration

            animationProgress = ObjectAnimator.ofInt(
                binding.progressBarTimeRingDetail,
                "progress", ringtonePlayer.getCurrentPosition(), duration
            ).also {
                val newDuration: Int = duration - ringtonePlayer.getCurrentPosition()
                it.duration = if (newDuration > 0L) newDuration.toLong() else 0
                it.start()
            }
        }

        /**
         * Stops playback and shows a bottom, non-cancelable confirmation dialog. Nothing happens
         * if the activity is gone or the dialog has no window. Confirming posts a RingtoneHolder
         * event for the ring; the row itself is not removed here.
         */
        private fun deleteRingtone(itemRing: Ringtone) {
            val activity = contextWeakRef.get() ?: return
            if (ringtonePlayer.isPlaying()) ringtonePlayer.stopPlayer(false)

            val dialog = Dialog(activity)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setContentView(R.layout.layout_delete_dialog)
            dialog.setCancelable(false)
            dialog.window ?: return
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.window!!.setGravity(Gravity.BOTTOM)
            dialog.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            dialog.window!!.attributes.windowAnimations = R.style.DialogAnimation

            dialog.findViewById<View>(R.id.delete)?.setOnClickListener {
                deleteRingtoneConfirm(itemRing, dialog)
            }

            dialog.findViewById<View>(R.id.cancel)?.setOnClickListener {
                dialog.dismiss()
            }

            dialog.show()
            // Set after the dialog is shown, which turns off the app-open-ads flag in settings.
            AppSettings.getInstance().showAppOpenAds = false
        }

        private fun deleteRingtoneConfirm(itemRing: Ringtone, dialog: Dialog) {
            EventBus.getDefault().post(RingtoneHolder(itemRing))
            dialog.dismiss()
        }

        /**
         * On the downloaded tab the delete icon replaces the favorite icon. Otherwise a favorite
         * shows the filled icon, which changes with whether the ring is playing. A non-favorite
         * shows the outline icon, visible in the favorites list or on the playing row and hidden
         * elsewhere.
         */
        private fun favoriteUI(itemRing: Ringtone, isCurrentRing: Boolean = false) {
            if (isTabDownloaded) {
                binding.iconFavoriteStatus.visibility = View.GONE
                binding.iconDelete.visibility = View.VISIBLE
            } else {
                binding.iconDelete.visibility = View.GONE
                if (itemRing.isFavorite == true) {
                    binding.iconFavoriteStatus.visibility = View.VISIBLE
                    val iconRes =
                        if (isCurrentRing) R.drawable.ic_detail_favorite2 else R.drawable.ic_favorite1
                    binding.iconFavoriteStatus.setImageResource(iconRes)
                } else {
                    binding.iconFavoriteStatus.setImageResource(R.drawable.ic_detail_unfavorite2)
                    // show icon fav when click unFavor
                    if (isFavoriteList)
                        binding.iconFavoriteStatus.visibility = View.VISIBLE
                    else
                        binding.iconFavoriteStatus.visibility = if (isCurrentRing) View.VISIBLE else View.GONE

                }
            }

        }

        /**
         * Row tap. An online ringtone is refused with a toast when there is no connection.
         * Accepted taps stop the player, store the ring, the whole items list and this adapter's
         * hash in the session, and post a CurrentRingtone event.
         */
        private fun onBindClick(adapter: RingtoneAdapter, it: View) {
            //check khong the ket noi internet
            if (!NetworkStateMonitor.instance.isConnected() && itemRing.isOnline == true) {
                Toast.makeText(
                    binding.root.context,
                    R.string.txt_error_disconnect_internet,
                    Toast.LENGTH_SHORT
                ).show()
                return
            }
            adapter.unExpectResult = false

            val currentTime = SystemClock.elapsedRealtime()
            Logger.instance.debug("clickPlayPause: ")
            // Check if enough time has elapsed between clicks
            if (currentTime - adapter.previousTime >= binding.transformationLayout.duration) {
                Logger.instance.debug("clickPlayPause: 1")

                adapter.lastPos = adapter.currentFocusIndex
                adapter.ringtonePlayer.stopPlayer(false)

                val session = SessionManager.getInstance()

                session.setCurrentRingtone(itemRing)
                session.setRingtones(adapter.items)
                session.setRetryCount(adapter.hashCode())
                val eventBus = EventBus.getDefault()
                eventBus.post(CurrentRingtone(itemRing.name, adapter.hashCode()))
            }
            adapter.previousTime = currentTime
        }

        private fun pauseAnimPlayer() {
            binding.iconListRingtoneStatus.setImageResource(R.drawable.ic_rts_play)
            binding.rowRingtone.setBackgroundResource(R.drawable.sl_ring_backgroud)
        }

        private fun pauseAnimateProgress() {
            animationProgress?.pause()
        }

        /**
         * Playing look: pause icon, visible time, marquee via isSelected and an enabled favorite
         * icon. The duration text is skipped right after a favorite tap, so the remaining time
         * shown is kept.
         */
        private fun playAnimPlayer() {
            binding.rowRingtone.setBackgroundResource(R.drawable.sl_ring_backgroud)
            binding.iconListRingtoneStatus.setImageResource(R.drawable.ic_rts_pause)
            binding.timeRingtone.visibility = View.VISIBLE
            binding.nameRing.isSelected = true
            if (!isClickFavorite) {
                binding.timeRingtone.text =
                    AppUtils2.formatDuration(ringtonePlayer.getDuration())
            }
            isClickFavorite = false
            binding.iconFavoriteStatus.isEnabled = true
            favoriteUI(itemRing, true)
        }

        private fun resumeAnimateProgress() {
            animationProgress?.resume()
        }

        /**
         * Outside the favorites list the favorite icon is disabled while the row is idle, so it
         * can only be tapped on the playing row.
         */
        private fun stopAnimPlayer() {
            if (!isFavoriteList)
                binding.iconFavoriteStatus.isEnabled = false
            binding.rowRingtone.setBackgroundResource(R.drawable.sl_ring_backgroud_off)
            binding.iconListRingtoneStatus.setImageResource(R.drawable.ic_rts_play)
            binding.timeRingtone.visibility = View.GONE
            binding.nameRing.isSelected = false
        }

        private fun stopAnimateProgress() {
            animationProgress?.cancel()
        }

        /**
         * When this row's ring is current, taps are ignored while the player is counting, and
         * resuming needs a connection while pausing does not. Otherwise a new playlist is started
         * at this ring using the whole items list, with this holder as callback. Both paths set
         * focus to this row's position.
         */
        override fun clickPlayPause() {
            unExpectResult = false
            ringtonePlayer.setResumeOnLoad(false)
            if (isCurrRingtone()) {
                if (ringtonePlayer.isCounting()) {
                    return
                } else if (!ringtonePlayer.isPlaying() && !NetworkStateMonitor.instance.isConnected()) {
                    Toast.makeText(
                        binding.root.context,
                        R.string.txt_error_disconnect_internet, Toast.LENGTH_SHORT
                    ).show()
                    return
                }
                ringtonePlayer.playPause()
            } else {
                //check khong the ket noi internet
                if (!NetworkStateMonitor.instance.isConnected() && itemRing.isOnline == true) {
                    Toast.makeText(
                        binding.root.context,
                        R.string.txt_error_disconnect_internet,
                        Toast.LENGTH_SHORT
                    ).show()
                    return
                }
                ringtonePlayer.startPlaylist(
                    items, itemRing, this, StatusType.NOK
                )

            }
            currentFocusIndex = mPosition
        }

        fun onAutoPlayFinish() {
            if (!isCurrRingtone())
                return
            currentFocusIndex = -1
        }

        override fun onBeforePlay(username: String?) {
            if (!isCurrRingtone())
                return
            binding.progressBarLoadingRingtone.visibility = View.VISIBLE
        }

        override fun onClickDelete() {
            deleteRingtone(itemRing)
        }

        /**
         * Posts the favorite tap and then rebinds this row through the coroutine scope. The flag
         * set first keeps that rebind from restarting the progress animation or rewriting the time
         * text.
         */
        override fun onClickFavorite() {
            isClickFavorite = true
            unExpectResult = false
            val time = SystemClock.elapsedRealtime()
            EventBus.getDefault().post(FavoriteClickEvent(itemRing))

            coroutineScopeViewModel.launch { notifyItemChanged(mPosition) }
            favoriteTime = time
        }

        /**
         * Unlike most callbacks here, this one has no isCurrRingtone check. It clears focus and
         * returns the row to its idle look with the time shown as zero.
         */
        override fun onComplete() {
            currentFocusIndex = -1
            stopAnimPlayer()
            stopAnimateProgress()
            currentProgress = 0
            binding.progressBarTimeRingDetail.progress = 0
            binding.progressBarTimeRingDetail.visibility = View.GONE
            binding.progressBarLoadingRingtone.visibility = View.GONE
            binding.timeRingtone.text = context.getString(R.string.txt_00_00)
        }

        override fun onCounting(duration: Int) {

        }

        override fun onError() {
            if (!isCurrRingtone())
                return
            currentProgress = 0
            stopAnimateProgress()
            binding.progressBarTimeRingDetail.visibility = View.GONE
        }

        override fun onPauseRingtone() {
            if (!isCurrRingtone())
                return
            pauseAnimPlayer()
            pauseAnimateProgress()
        }

        override fun onPlay() {
            if (!isCurrRingtone())
                return
            binding.progressBarTimeRingDetail.visibility = View.VISIBLE
            binding.progressBarLoadingRingtone.visibility = View.GONE
            playAnimPlayer()
            animateProgress()
            if (screenAdapter == "SearchFragment") {
                SessionManager.getInstance().setDialogShown(true)
            }
        }

        /**
         * Shows the remaining time. Example: duration 30000 and position 12000 format as 18000 ms.
         * It also makes the progress bar visible again if something hid it.
         */
        override fun onProgress(current: Int) {
            if (!isCurrRingtone())
                return
            currentProgress = current
            binding.progressBarTimeRingDetail.progress = current
            val localDur: Int =
                ringtonePlayer.getDuration() - ringtonePlayer.getCurrentPosition()
            binding.timeRingtone.text = AppUtils2.formatDuration(localDur)
            if (binding.progressBarTimeRingDetail.visibility == View.GONE) {
                binding.progressBarTimeRingDetail.visibility = View.VISIBLE
            }
        }

        /**
         * Runs without an isCurrRingtone check. It clears focus and resets the progress and icons
         * to their idle state.
         */
        override fun onResetPlayer() {
            currentFocusIndex = -1
            binding.progressBarTimeRingDetail.progress = 0
            binding.progressBarTimeRingDetail.visibility = View.GONE
            binding.progressBarLoadingRingtone.visibility = View.GONE
            favoriteUI(itemRing, false)
            stopAnimateProgress()
            stopAnimPlayer()
        }

        override fun onResumeRingtone() {
            if (!isCurrRingtone())
                return
            binding.progressBarTimeRingDetail.visibility = View.VISIBLE
            binding.progressBarLoadingRingtone.visibility = View.GONE
            playAnimPlayer()
            resumeAnimateProgress()
        }

        override fun onPrepareComplete() {

        }

        override fun onPrepared() {
        }

        /**
         * Binds a ring to this recycled row. A null isOnline is treated as online and written
         * back. VIP rings get a badge and 36 dp of end padding on the name. With isRequestList,
         * createdDate must be non-null and is read as epoch milliseconds in GMT.
         */
        fun onBind(ring: Ringtone, position: Int) {
            itemRing = ring
            if (itemRing.isOnline == null) itemRing.isOnline = true
            itemRingtoneViewModel = RingtoneItemViewModel(itemRing, this).also {
                binding.vm = it
            }
            mPosition = position
            binding.iconVip.visibility =
                if (ring.ringtoneVip == StatusType.OK.value) View.VISIBLE else View.GONE
            val paddingEnd =
                if (ring.ringtoneVip == StatusType.OK.value) AppUtils2.dpToPx(36) else 0
            binding.nameRing.setPadding(0, 0, paddingEnd, 0)

            if (isRequestList) {
                val calendarUploadated =
                    Calendar.getInstance(TimeZone.getTimeZone("GMT+0"))
                calendarUploadated.timeInMillis = ring.createdDate!!
                binding.timeRingtone.visibility = View.VISIBLE
                binding.timeRingtone.text =
                    RelativeTimeFormatter.formatDefault(calendarUploadated.time)
            }

            with(binding) {
                val adapter = this@RingtoneAdapter
                val holder = this@RingtoneViewHolder
                transformationLayout.transitionName = itemRing.name
                // Only the focused row whose ring the player reports as current gets its progress
                // restored and becomes the player's callback again. PLAY restarts the animation
                // unless a favorite tap caused this bind; PAUSE shows the play icon; any other
                // state shows the idle look.
                if (mPosition == adapter.currentFocusIndex && isCurrRingtone()) {
                    val state = adapter.ringtonePlayer.getState()
                    favoriteUI(itemRing, true)

                    progressBarTimeRingDetail.max = adapter.ringtonePlayer.getDuration()
                    progressBarTimeRingDetail.progress = adapter.ringtonePlayer.getCurrentPosition()
                    progressBarTimeRingDetail.visibility = View.VISIBLE
                    adapter.ringtonePlayer.setCallback(holder)


                    if (state == RingtonePlayer.PlayerState.PLAY) {
                        if (!adapter.isClickFavorite)
                            holder.animateProgress()

                        holder.playAnimPlayer()
                    } else {
                        if (state == RingtonePlayer.PlayerState.PAUSE)
                            holder.pauseAnimPlayer()
                        else
                            holder.stopAnimPlayer()
                        holder.pauseAnimateProgress()
                    }
                } else {
                    favoriteUI(itemRing, false)
                    holder.currentProgress = 0

                    if (!isCurrRingtone()){
                        binding.progressBarTimeRingDetail.visibility = View.GONE
                    }

                    binding.progressBarLoadingRingtone.visibility = View.GONE
                    holder.stopAnimPlayer()
                    holder.pauseAnimateProgress()
                }
                // Taps on the info area go through onBindClick, the tap handler that stores the
                // session state.
                layoutInfoRow.setOnClickListener { view -> holder.onBindClick(adapter, view) }
                executePendingBindings()
            }
        }

        private fun handelAudioFocusChanged() {
            ringtonePlayer.pause()
        }

        fun isCurrRingtone(): Boolean {
            return ringtonePlayer.isCurrentRingtone(itemRing)
        }

        /**
         * Pauses the player on every focus change, whatever focusLoss says.
         */
        override fun onAudioFocusChanged(focusLoss: Boolean) {
            handelAudioFocusChanged()
        }

    }


    private class LoadingViewHolder(private val binding: ItemLoadingBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind() {
            binding.executePendingBindings()
        }
    }

    private class SeparatorViewHolder(private val binding: SeparatorRowBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(position: Int) {
            binding.executePendingBindings()
        }
    }

    /**
     * Ad row. Its ad view is chosen, inflated and bound once, when the holder is created, using
     * whichever ad is shared at that moment. Later binds only show or hide it through showAd.
     */
    inner class NativeAdViewHolder(private val binding: AdRowItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        init {
            EventBus.getDefault().register(this)
            // Registers for LockHolder events and joins the shared holder list, which
            // clearNativeAd empties.
            nativeAdHolders.add(this)

            val adView =
                mInflater.inflate(
                    if (AdManager.instance.isFacebookAd(nativeAd)) R.layout.layout_native_facebook else R.layout.ui_native_ads,
                    binding.root as ViewGroup, false
                ) as NativeAdView

            binding.adPlaceholder.addView(adView)
            adViewParents.add(WeakReference(binding.adPlaceholder))

            AdManager.instance.bindNativeAdView(adView)

            // Before any ad has been displayed, a load is marked as pending so that
            // loadPendingNativeAd will request one.
            if (nativeAdDisplay == 0) isPendingLoadAd = true

            val activity = contextWeakRef.get()

            if (activity != null) {
                coroutineScopeViewModel.launch {
                    NativeAdHolderCoroutine(activity)
                }
            }
        }

        fun getAdBinding(): AdRowItemBinding {
            return binding
        }

        /**
         * With no shared ad, the placeholder is hidden and a load is marked pending. A NOK show is
         * reported at most every 1.5 s, and only when the position changed and is at most
         * lastVisiblePosition. With an ad, it is bound and an OK show is reported under the same
         * rule, throttled to 1 s. Both throttles use the same tag.
         */
        fun showAd(isCount: Boolean, position: Int = -1) {
            val adView = binding.adPlaceholder.findViewById<NativeAdView>(R.id.native_ad_view)
            currentNativePos = position
            if (nativeAd == null) {
                binding.adPlaceholder.visibility = View.GONE
                isPendingLoadAd = true

                // Log at most once per 1.5s per placeholder
                val currTime = System.currentTimeMillis()
                val preTime = binding.adPlaceholder.tag as? Long ?: 0L
                if (currTime - preTime < 1500L) {
                    return
                }

                binding.adPlaceholder.tag = currTime
                if (lastPosNative != currentNativePos) {
                    if (currentNativePos <= lastVisiblePosition) {
                        MainApplication.getInstance().getEventTrackingManager()
                            .sendAdsShow(
                                AdsType.NATIVE,
                                AdManager.instance.getAdmobNativeId(),
                                StatusType.NOK,
                                StatusType.NOK,
                                requestAd = if (MainApplication.getInstance().getGoogleConsentManager()
                                        .canRequestAds()
                                ) StatusType.OK else StatusType.NOK
                            )
                    }
                }
                lastPosNative = currentNativePos
                return
            }
            // count ads displayed
            if (isCount) {
                // Every fourth counted display also marks a load pending; displays 4 and 8 do
                // this. The next loadPendingNativeAd call then replaces the ad.
                ++nativeAdDisplay
                // Start next load for multiple loadNativeAd>>
                if ((nativeAdDisplay > 0 && nativeAdDisplay % 4 == 0) &&
                    !isPendingLoadAd
                ) {
                    isPendingLoadAd = true

                }
            }

            binding.adPlaceholder.visibility = View.VISIBLE
            AdManager.instance.bindNativeAd(nativeAd!!, adView!!)

            // Log at most once per second per placeholder
            val currTime = System.currentTimeMillis()
            val preTime = binding.adPlaceholder.tag as? Long ?: 0L
            if (currTime - preTime < 1000L) {
                return
            }

            binding.adPlaceholder.tag = currTime
            if (lastPosNative != currentNativePos) {
                if (currentNativePos <= lastVisiblePosition) {
                    MainApplication.getInstance().getEventTrackingManager()
                        .sendAdsShow(
                            AdsType.NATIVE,
                            AdManager.instance.getAdmobNativeId(),
                            StatusType.OK,
                            StatusType.OK,
                            requestAd = if (MainApplication.getInstance().getGoogleConsentManager()
                                    .canRequestAds()
                            ) StatusType.OK else StatusType.NOK
                        )
                }
            }
            lastPosNative = currentNativePos
        }

        fun bind(position: Int) {
            showAd(true, position)
            binding.executePendingBindings()
        }

        @Subscribe
        fun onShowOpenAds(lock: LockHolder) {
            // INVISIBLE hides the ad while the lock is showing and keeps its space, so the list
            // does not shift.
            binding.adPlaceholder.visibility = if (lock.isShowing) View.INVISIBLE else View.VISIBLE
        }
    }

    /**
     * Ad state shared by all adapter instances and all ad holders. A change made by one screen is
     * seen by every other screen.
     */
    companion object {
        private const val COUNT_TAKE_FOUR_ITEM_RING: Int = 4
        private const val COUNT_TAKE_ITEM_COLLECTION: Int = 1
        var isLoadingAds = false
        /**
         * Set when an ad row needs a fresh ad and cleared when a load starts or an ad arrives.
         * loadPendingNativeAd does nothing while it is false.
         */
        private var isPendingLoadAd = false
        var isSupportNative = false
        var nativeAd: NativeAd? = null
        var nativeAdDisplay = 0
        var nativeAdCount = 10

        val nativeAdHolders by lazy(LinkedListFactory)


        /**
         * Destroys the previous ad before storing the new one, publishes it through the session
         * LiveData and clears the pending flag.
         */
        private fun onNativeAdLoaded(ad: NativeAd) {
            nativeAd?.destroy()
            nativeAd = ad
            SessionManager.getInstance().getNativeAdLiveData().postValue(nativeAd)
            isPendingLoadAd = false
        }

        /**
         * Requests a native ad only when consent allows it, the user is not premium, no load is
         * marked in progress and a load is pending. The pending flag is cleared before the request
         * is built, so a second call right after returns early instead of loading again.
         */
        fun loadPendingNativeAd(activity: Activity, scope: CoroutineScope) {
            if (!MainApplication.getInstance().getGoogleConsentManager().canRequestAds()) return
            else if (BillingManager.getInstance().isPremium() || isLoadingAds)
                return

            Logger.instance.debug("loadPendingNativeAd>>>>>>")
            if (!isPendingLoadAd) return
            isPendingLoadAd = false

            val builder =
                AdLoader.Builder(
                    activity,
                    AdManager.instance.getAdmobNativeId()
                )
            builder.forNativeAd { onNativeAdLoaded(it) }

            Logger.instance.error(">>>>>>>>>>>>>>>>>>>>Request new NativeAds ----------")
            // Set options for the ad loader.
            builder.withNativeAdOptions(AdManager.instance.createNativeAdOptions())
            val adLoader = builder.withAdListener(NativeAdLoadListener(builder)).build()
            scope.launch { adLoader.loadAd(AdRequest.Builder().build()) }

        }

        /**
         * Resets the display counter, destroys the shared ad and clears the loading flag and the
         * holder list. After this, showAd hides placeholders until a new ad loads.
         */
        fun clearNativeAd() {
            nativeAdDisplay = 0
            nativeAd?.destroy()
            nativeAd = null
            isLoadingAds = false
            nativeAdHolders.clear()
        }
    }
}
