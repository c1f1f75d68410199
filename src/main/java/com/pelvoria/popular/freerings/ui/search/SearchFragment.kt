/*
 * Runs a ringtone search screen made of a text field with a suggestion dropdown, a wrapping grid
 * of keyword chips and a paged results list. A search can start from a suggestion tap, a keyboard
 * action in editListener, a KeywordHolder event or the keyword MainActivity holds when setup runs.
 * Each of these goes through doSearchListener to searchRingtoneFree, which asks the view model to
 * fetch. Results come back through the ringtoneData observer into showSearchResult. That method
 * builds the adapter on the first data, marks favorites in a coroutine and passes the list to
 * updateUi, while RingtoneScrollListener asks for later pages with the saved keyword and position.
 * Shared flags such as isFirstSearch, isSearchByLoadMore and isClickSearchKeyboard pick which
 * empty-state and back paths run, and EventBus events are received from onCreate until onDestroy.
 */
package com.pelvoria.popular.freerings.ui.search

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.pelvoria.popular.freerings.R
import com.pelvoria.popular.freerings.common.extension.CustomLinearLayoutManager
import com.pelvoria.popular.freerings.common.extension.setSafeClickListener
import com.pelvoria.popular.freerings.data.db.entity.Ringtone
import com.pelvoria.popular.freerings.data.db.entity.Suggestion
import com.pelvoria.popular.freerings.databinding.FragmentSearchBinding
import com.pelvoria.popular.freerings.ui.adapter.KeywordsAdapter
import com.pelvoria.popular.freerings.ui.adapter.RingtoneAdapter
import com.pelvoria.popular.freerings.ui.adapter.SuggestionAdapter
import com.pelvoria.popular.freerings.ui.listener.EndlessRecyclerViewScrollListener
import com.pelvoria.popular.freerings.ui.main.MainActivity
import com.tp.tracking.event.SearchFrom
import app.tracking.FirebaseEventTracker
import logging.Logger
import app.util.AppUtils
import app.util.NetworkStateMonitor
import app.session.SessionManager
import app.settings.AppSettings
import player.events.PlayerEvent
import player.events.PlayerEventListener
import billing2.BillingManager
import app.state.HiddenHolder
import app.state.KeywordHolder
import app.state.ListChangedEvent
import app.state.TaggedRingtone
import app.state.RingPosition
import app.state.CountToggle
import app.state.PinHolder
import com.pelvoria.popular.freerings.ads.AdManager
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

@AndroidEntryPoint
class SearchFragment : Hilt_SearchFragment<FragmentSearchBinding, SearchViewModel>(),
    View.OnClickListener, View.OnTouchListener{

    /**
     * Any touch on the search field moves it to the 4 dp left margin and shows the back button.
     * Returning false lets the field still handle the touch itself.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        binding.inputSearch.setMarginSearchView(true)
        showOrHideBtnBack(true)
        // Setting an empty field to empty text again still runs the TextWatcher added in setup,
        // which sets the voice icon and hides the clear button.
        if (binding.inputSearch.text.isEmpty()) {
            binding.inputSearch.setText("")
        }

        return false
    }

    /**
     * Set to true when a keyboard action starts a search. The back button then goes through
     * onBackPressed while the field has text, and every back click resets it.
     */
    private var isClickSearchKeyboard = false

    /**
     * True only while a load-more page is being fetched. When that page comes back empty,
     * showSearchResult keeps the existing list visible instead of replacing it with the empty
     * state. Each new search and each key event resets it.
     */
    var isSearchByLoadMore = false
    @Inject
    lateinit var eventTrackingManager: FirebaseEventTracker

    override val viewModel: SearchViewModel by viewModels()

    override val layoutId: Int = R.layout.fragment_search

    /**
     * Set to true when the input is cleared and to false once data arrives. An empty result while
     * it is true shows the empty-state views and hides the bottom bar.
     */
    private var isFirstSearch = false
    /**
     * Makes setMenuVisibility call fetchKeyword only the first time the fragment becomes
     * menu-visible.
     */
    private var isFragmentLoaded = false
    /**
     * Set after processOpenNotify runs, so the next keyword-list emission hides the keyword title
     * once and then clears this flag.
     */
    private var isOpenSearchFromNotify = false
    /**
     * Read back from the RecyclerView in showSearchResult. After a new search sets the list
     * adapter to null, the next result therefore builds a new adapter.
     */
    private var searchAdapter: RingtoneAdapter? = null
    /**
     * Main-thread handler for the delayed native-ad load. A load request posts the runnable after
     * 300 ms and a remove request cancels any pending post, so the load runs only if no remove
     * arrives within that window.
     */
    private val scrollHandler = Handler(Looper.getMainLooper())
    /**
     * lastIndex and lastKeyword are written only when a connected search starts. onLoadMore reuses
     * them for every later page, so an offline attempt leaves the previous search's values in
     * place.
     */
    private var lastIndex = -1
    private var lastKeyword = ""
    private val loadPendingAdRunnable = Runnable {
        activity?.let { activity ->
            RingtoneAdapter.loadPendingNativeAd(activity, viewModel.viewModelScope)
        }
    }

    /**
     * The lifecycle owner, view model and a fresh KeywordsAdapter are bound before setup runs,
     * because setup reads binding and observes view model data.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.lifecycleOwner = this
        binding.vm = viewModel
        binding.adapterKeyword = KeywordsAdapter()
        setup()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setup() {
        // Row direction with wrapping lays keyword chips out left to right and moves them onto new
        // lines when a row is full, aligned to the start.
        val layoutManager = FlexboxLayoutManager(context)
        layoutManager.flexDirection = FlexDirection.ROW
        layoutManager.justifyContent = JustifyContent.FLEX_START
        layoutManager.alignItems = AlignItems.FLEX_START
        layoutManager.flexWrap = FlexWrap.WRAP
        //set listener
        binding.buttonClear.setOnClickListener(this)
        binding.layoutAddRequest.setOnClickListener(this)
        binding.rvContainerKeyWord.layoutManager = layoutManager
        binding.inputSearch.setEventListener(editListener)
        binding.inputSearch.threshold = 0
        binding.listSearchRingtone.layoutManager =
            CustomLinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        binding.listSearchRingtone.setHasFixedSize(true)
        binding.scrollToTop.setOnClickListener {
            binding.listSearchRingtone.smoothScrollToPosition(0)
        }
        // Every emission of ringtoneData, first pages and later pages alike, goes through
        // showSearchResult.
        viewModel.ringtoneData.observe(viewLifecycleOwner) { data ->
            showSearchResult(data)
        }
        // The adapter's own item click listener only fills the text and moves the cursor to the
        // end. The search itself starts in the OnItemClickListener below.
        binding.inputSearch.setAdapter(SuggestionAdapter(viewModel))
        (binding.inputSearch.adapter as SuggestionAdapter).setItemClickListener { item ->
            binding.inputSearch.setText(item.name)
            item.name?.let { binding.inputSearch.setSelection(it.length) }
        }
        // The keyword title is hidden when the list is empty, or once after opening from a
        // notification keyword. Otherwise it is shown.
        viewModel.listKeywordSearch.observe(viewLifecycleOwner) { listKeyword ->
            if (listKeyword.isEmpty() || isOpenSearchFromNotify) {
                isOpenSearchFromNotify = false
                binding.titleKeyword.visibility = View.GONE
            } else {
                binding.titleKeyword.visibility = View.VISIBLE
            }
        }
        // Tapping a dropdown suggestion starts a search tagged SUGGESTION. If the name differs
        // from the adapter's current query, the page is reset and any shown results are hidden and
        // cleared before the new search starts.
        binding.inputSearch.setOnItemClickListener { parent, _, pos, _ ->
            val item = parent.getItemAtPosition(pos) as Suggestion?
            item?.name?.let { name ->
                val adapter = parent.adapter as SuggestionAdapter
                if (adapter.getSearchQuery() != name) {
                    viewModel.lastPage = 0
                    if (binding.listSearchRingtone.adapter != null && binding.listSearchRingtone.adapter!!.itemCount > 0) {
                        binding.listSearchRingtone.visibility = View.INVISIBLE
                        (binding.listSearchRingtone.adapter as RingtoneAdapter).resetData()
                    }
                }
                (parent.adapter as SuggestionAdapter).setLastSearch(name)
                binding.inputSearch.setText(name, false)
                binding.inputSearch.setSelection(name.length)
                // A name containing '#', such as "#newringtone", is kept as currentSearchObject.
                // Any other name clears it.
                if (item.name!!.contains("#")) {
                    viewModel.currentSearchObject = item
                } else {
                    viewModel.currentSearchObject = null
                }
                viewModel.isLoading.set(true)
                viewModel.lastPage = 0
                viewModel.searchTracking.keyword = name
                viewModel.searchTracking.searchFrom = SearchFrom.SUGGESTION
                // The dropdown position is passed on, so lastIndex records it and load-more pages
                // reuse it.
                doSearchListener(name, pos)

            }
        }
        val tv = binding.inputSearch
        tv.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Blank text, including "   ", shows the voice icon and hides the clear button. Any
            // other text shows the search icon and the clear button.
            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    binding.buttonSearchTop.setImageResource(
                        if (s.toString().isBlank()) R.drawable.ic_voice else R.drawable.ic_search
                    )
                    if (s.toString().isNotBlank()) binding.buttonClear.visibility = View.VISIBLE
                    else if (binding.buttonClear.visibility != View.GONE) binding.buttonClear.visibility =
                        View.GONE
                }
            }
        })


        binding.inputSearch.setOnTouchListener { v, event ->
            if (event != null && event.action == MotionEvent.ACTION_DOWN && binding.inputSearch.text.isNullOrEmpty()) {
                binding.inputSearch.setText("")
            }
            v?.onTouchEvent(event) ?: true
        }

        binding.inputSearch.setDropDownBackgroundResource(R.drawable.bg_auto_search_dropdown_item)
        // This fragment's onTouch becomes the field's touch listener.
        binding.inputSearch.setOnTouchListener(this)
        // When the field has text and the last search came from the keyboard, this defers to
        // onBackPressed. Otherwise it stops playback and resets the screen. The reset runs
        // directly if no results are visible, or only when no interstitial is shown if results are
        // visible.
        binding.btnBackSearch.setSafeClickListener {
            if (!binding.inputSearch.text.isNullOrEmpty() && (binding.inputSearch.text.isEmpty() || isClickSearchKeyboard)) {
                onBackPressed()
                isClickSearchKeyboard = false
                return@setSafeClickListener
            }
            ringtonePlayer.stopPlayer(false)
            if(binding.listSearchRingtone.visibility != View.VISIBLE){
                resetUISearchViewAndButtonBack()
            } else {
                val isShow = AdManager.showInterstitial(false, false, requireActivity())
                if(!isShow) resetUISearchViewAndButtonBack()
            }
            isClickSearchKeyboard = false
        }
        // Runs last, after all listeners and observers are set up, so a search started from the
        // activity's keyword uses them.
        processOpenNotify()
    }

    /**
     * Restores the 16 dp margin, hides the keyboard and clears the text. hideListRingtone then
     * goes back to the keyword view through doSearchListener("") and the back button is hidden.
     */
    private fun resetUISearchViewAndButtonBack() {
        binding.inputSearch.setMarginSearchView(false)
        binding.inputSearch.hideInputText()
        binding.inputSearch.setText("")
        hideListRingtone()
        showOrHideBtnBack(false)
    }

    /**
     * The host must be MainActivity, because the cast is unchecked. A keyword that is empty after
     * removing '#' does nothing.
     */
    private fun processOpenNotify() {
        val mainActivity = activity as MainActivity
        val keyword = mainActivity.keySearch
        // Every '#' is removed before matching. For example "#topnew" becomes "topnew", which
        // searches "#newringtone" and shows "#" plus the new_ringtone string. An unknown key such
        // as "rock" is searched and shown as is, without '#'.
        val key = keyword.replace("#", "")
        if (key.isEmpty()) return
        viewModel.lastPage = 0
        viewModel.isLoading.set(true)
        val keySearch = when (key) {
            "newringtone" -> {
                "#newringtone"
            }
            "topdown" -> {
                "#topdown"
            }
            "notificationsounds" -> {
                "#notificationsounds"
            }
            "topnew" -> {
                "#newringtone"
            }
            else -> key
        }

        val text = when (key) {
            "newringtone", "topnew" -> {
                "#${getString(R.string.new_ringtone)}"
            }
            "topdown" -> {
                "#${getString(R.string.top_downloads)}"
            }
            "notificationsounds" -> {
                "#notificationsounds"
            }
            else -> {
                keySearch
            }
        }
        // The search starts before the field text is set. The flag set afterwards makes the next
        // keyword-list emission hide the title.
        doSearchListener(keySearch)
        binding.inputSearch.hideInputText()
        binding.inputSearch.setText(text, false)
        isOpenSearchFromNotify = true
        binding.titleKeyword.visibility = View.GONE
    }

    /**
     * Empty text resets to the keyword view, turns the back button off and clears paging. Other
     * text records the trimmed keyword and starts a fetch. Non-suggestion searches pass the
     * default position -1.
     */
    private fun doSearchListener(text: String, position: Int = -1) {
        showOrHideBtnBack(text.isNotEmpty())
        if (text.isEmpty()) {
            viewModel.lastPage = 0
            viewModel.isLoading.set(false)
            isFirstSearch = true
            binding.listSearchRingtone.adapter = null
            binding.listSearchRingtone.visibility = View.GONE
            binding.tvEmptyResult.visibility = View.GONE
            binding.imgSearchEmpty.visibility = View.GONE
            binding.rvContainerKeyWord.visibility = View.VISIBLE
            binding.layoutAddRequest.visibility = View.GONE
            binding.titleKeyword.visibility = View.VISIBLE
            binding.inputSearch.setMarginSearchView(false)
        } else {
            MainActivity.setKeyboardSearch(true)
            keepKeySearch = text.trim().toString()
            binding.titleKeyword.visibility = View.GONE
            searchRingtoneFree(text, position)
        }
    }

    /**
     * Handles each emission: an empty one removes the loading-more row, and any one clears
     * isLoading.
     */
    private fun showSearchResult(data: List<Ringtone>?) {
        binding.layoutAddRequest.visibility = View.VISIBLE
        binding.rvContainerKeyWord.visibility = View.GONE
        binding.titleKeyword.visibility = View.GONE
        if (data == null || data.isEmpty()) searchAdapter?.removeLoadingMore()
        viewModel.isLoading.set(false)
        if (!data.isNullOrEmpty()) {
            isFirstSearch = false
            binding.tvEmptyResult.visibility = View.GONE
            binding.imgSearchEmpty.visibility = View.GONE
            binding.inputSearch.clearFocus()
            // The adapter is read from the RecyclerView, so a null adapter set by a new search
            // makes this branch build a fresh one.
            searchAdapter =
                (binding.listSearchRingtone.adapter as? RingtoneAdapter)
            if (searchAdapter == null) {
                binding.listSearchRingtone.visibility = View.VISIBLE
                binding.listSearchRingtone.setHasFixedSize(true)
                searchAdapter = RingtoneAdapter(
                    viewModel.viewModelScope,
                    (requireActivity() as AppCompatActivity),
                    false,
                    viewModel.ringtoneDao,
                    ringtonePlayer,
                    TAG,
                    false
                )
                // Old scroll listeners are cleared before adding a new RingtoneScrollListener, so
                // only one listener pages the list for the current adapter.
                binding.listSearchRingtone.layoutManager?.let { layoutManager ->
                    binding.listSearchRingtone.clearOnScrollListeners()
                    binding.listSearchRingtone.addOnScrollListener(
                        RingtoneScrollListener(
                            layoutManager
                        )
                    )
                }
                binding.listSearchRingtone.adapter = searchAdapter
                (binding.listSearchRingtone.itemAnimator as SimpleItemAnimator).supportsChangeAnimations =
                    false
                updateFavoritesData(data)
            } else {
                updateFavoritesData(data)
            }
        } else {
            // The bottom bar is hidden only for an empty first result or when there is no adapter
            // yet. Example: an empty result for a new keyword search (isSearchByLoadMore false)
            // hides the list and shows the empty views. An empty load-more page keeps the list and
            // only loses its loading row.
            if (isFirstSearch || searchAdapter == null) {
                binding.tvEmptyResult.visibility = View.VISIBLE
                binding.imgSearchEmpty.visibility = View.VISIBLE
                (activity as MainActivity).showOrHideBottomBar(false)
            }
            if (!isSearchByLoadMore) {
                binding.tvEmptyResult.visibility = View.VISIBLE
                binding.imgSearchEmpty.visibility = View.VISIBLE
                binding.listSearchRingtone.visibility = View.GONE
            }
            binding.titleKeyword.visibility = View.GONE
        }
    }

    private fun hideListRingtone() {
        showListKeywords()
        binding.inputSearch.hideInputText()
    }

    /**
     * Besides fetching, a connected search hides the keyboard, switches from keywords to the
     * results list and clears the load-more flag.
     */
    private fun searchRingtoneFree(keyword: String, position: Int = -1) {
        // Without a connection nothing is fetched and only the loading flag is cleared.
        if (NetworkStateMonitor.isConnected()) {
            binding.inputSearch.hideInputText()
            isSearchByLoadMore = false
            lastIndex = position
            lastKeyword = keyword
            viewModel.fetchListRingtoneByKeySearch(keyword, lastIndex)
            binding.listSearchRingtone.visibility = View.VISIBLE
            binding.rvContainerKeyWord.visibility = View.GONE
            binding.titleKeyword.visibility = View.GONE
        } else {
            viewModel.isLoading.set(false)
        }
    }

    /**
     * Runs in viewModelScope and marks a ringtone as favorite when its id is among
     * SessionManager's recent ringtones. Example: recent ids [3, 7] with results [7, 9] mark 7
     * true and 9 false. The list is then passed to updateUi.
     */
    private fun updateFavoritesData(data: List<Ringtone>) = viewModel.viewModelScope.launch {
        if (data.isEmpty()) return@launch
        for (ringtone in data) {
            ringtone.isFavorite =
                (SessionManager.getInstance().recentRingtones.map { it.id })
                    .contains(ringtone.id)
        }
        updateUi(data)
    }


    override fun onClick(v: View?) {
        v?.let { view ->
            when (view.id) {
                // Clear logs any pending unexpected-result event and empties and refocuses a
                // non-blank field. It shows the keyboard in every case.
                binding.buttonClear.id -> {
                    logUnExpectBack()
                    if (!binding.inputSearch.text.isNullOrBlank()) {
                        binding.inputSearch.text.clear()
                        binding.inputSearch.requestFocus()
                        binding.titleKeyword.visibility = View.GONE
                    }
                    binding.inputSearch.showInputText()
                }
                // Add-request stops playback, sets MainActivity's open-top-popular flag and
                // enables notifications before opening the request screen.
                binding.layoutAddRequest.id -> {
                    ringtonePlayer.stopPlayer(false)
                    MainActivity.setOpenTopPopular(true)
                    SessionManager.getInstance().setNotificationsEnabled(true)
                    (activity as MainActivity).openRequestNewRingtone()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering here and unregistering in onDestroy keeps the subscribers active for the
        // whole fragment lifetime, not only while the view exists.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The view model's search tracking is reset when the fragment is destroyed.
        viewModel.resetTrackingSearch()
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        (activity as? MainActivity)?.hideLayoutInviteVip()
    }

    /**
     * Always returns true, so the host treats back as handled. With results or the empty state
     * visible, it stays on this screen and resets to the keywords unless an interstitial shows.
     * Otherwise it returns the activity to home.
     */
    override fun onBackPressed(): Boolean {
        ringtonePlayer.stopPlayer(false)
        if (binding.listSearchRingtone.visibility == View.VISIBLE
            || binding.tvEmptyResult.visibility == View.VISIBLE
        ) {
            binding.scrollToTop.hide()
            logUnExpectBack()
            val isShow = AdManager.showInterstitial(false, false, requireActivity())
            if(!isShow) {
                hideListRingtone()
                showOrHideBtnBack(false)
            }
            return true
        }
        activity?.let { (it as MainActivity).backToHome() }
        return true
    }

    /**
     * Only a non-blank field does anything. The unexpected-search event is sent only when the
     * adapter flags unExpectResult, searchUnex is set and the server flag is active, and
     * searchUnex is then cleared so each event is sent once. The player is stopped whenever the
     * text is non-blank.
     */
    fun logUnExpectBack() {
        if (!binding.inputSearch.text.isNullOrBlank()) {
                if (searchAdapter?.unExpectResult == true
                && viewModel.searchUnex != null
                && AppSettings.getInstance().isActiveServer()
            ) {
                eventTrackingManager.sendSearchUnexpected(
                    viewModel.searchUnex!!.keyword,
                    viewModel.searchUnex!!.searchType
                )

                viewModel.searchUnex = null
            }
            val current = requireActivity()
            (current as? MainActivity)?.stopPlayer()
        }
    }

    /**
     * Clears the text, goes through the empty branch of doSearchListener, and puts focus back on
     * the field.
     */
    private fun showListKeywords() {
        binding.inputSearch.setText("")
        doSearchListener("")
        binding.inputSearch.requestFocus()
    }

    /**
     * Asks the input method service to show the keyboard for this view with SHOW_IMPLICIT. Any
     * exception is printed and logged instead of thrown.
     */
    private fun View.showInputText() {
        try {
            (activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.showSoftInput(
                this,
                InputMethodManager.SHOW_IMPLICIT
            )
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.log("Error showInputText: $Unit")
        }
    }

    /**
     * Focus is cleared before the keyboard is hidden through this view's window token. Exceptions
     * are logged, not thrown.
     */
    private fun View.hideInputText() {
        this.clearFocus()
        try {
            (activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.hideSoftInputFromWindow(
                windowToken, InputMethodManager.HIDE_NOT_ALWAYS
            )
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.log("Error hideInputText: $Unit")
        }
    }

    companion object {
        const val TAG = "SearchFragment"
    }

    private var keepKeySearch = ""
    /**
     * Handles keys coming from the search field. The event type carries the current text, and a
     * delete key turns it into "". A delete while results are visible only logs and returns, so
     * the results stay on screen.
     */
    private val editListener = object : PlayerEventListener<KeyEvent> {
        override fun onEvent(event: PlayerEvent<KeyEvent>) {
            isSearchByLoadMore = false
            val data = event!!.payload
            val action = data.action
            var text = event.eventType
            val keyCode = data.keyCode
            if (keyCode == KeyEvent.KEYCODE_DEL) {
                text = ""
            }
            if (binding.listSearchRingtone.visibility == View.VISIBLE && text == "") {
                logUnExpectBack()
                return
            }
            // A search, done or go action, Enter, or delete starts a search, and delete always
            // matches because its text is already "". Example: delete with results hidden calls
            // doSearchListener("") and goes back to the keyword view.
            if (action == EditorInfo.IME_ACTION_SEARCH || action == EditorInfo.IME_ACTION_DONE || action == EditorInfo.IME_ACTION_GO || keyCode == KeyEvent.KEYCODE_ENTER || (keyCode == KeyEvent.KEYCODE_DEL && text.length <= 1)
            ) {
                isClickSearchKeyboard = true
                viewModel.lastPage = 0
                viewModel.isLoading.set(true)
                // A null adapter here makes showSearchResult build a new adapter for this search's
                // results.
                binding.listSearchRingtone.adapter = null
                viewModel.searchTracking.keyword = text
                viewModel.searchTracking.searchFrom = SearchFrom.KEYWORD
                doSearchListener(text)
                binding.inputSearch.setText(text, false)
                binding.inputSearch.dismissDropDown()
            }
        }
    }

    /**
     * Keywords are loaded the first time the fragment becomes visible, not when it is created.
     */
    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        if (menuVisible && !isFragmentLoaded) {
            isFragmentLoaded = true
            viewModel.fetchKeyword()
        }
    }

    /**
     * A blank keyword is ignored. "newringtone" and "topdown" get a '#' prefix for the search, and
     * the field shows '#' plus a localized title. Example: "topdown" searches "#topdown" and shows
     * "#" plus top_downloads. Other names are searched and shown as they are.
     */
    @Subscribe
    fun onKeywordClickEvent(event: KeywordHolder) {
        var keySearch = event.keyword.name
        if (TextUtils.isEmpty(keySearch)) {
            return
        }
        viewModel.lastPage = 0
        viewModel.isLoading.set(true)
        if (keySearch == "newringtone") {
            binding.inputSearch.setText("#" + getString(R.string.new_ringtone))
            keySearch = "#$keySearch"
        } else if (keySearch == "topdown") {
            binding.inputSearch.setText("#" + getString(R.string.top_downloads))
            keySearch = "#$keySearch"
        } else {
            binding.inputSearch.setText(keySearch, false)
        }
        // The tracking keyword is the formatted form of the search text, tagged as a trend search.
        viewModel.searchTracking.keyword =
            AppUtils.formatKeyword(keySearch).toString()
        viewModel.searchTracking.searchFrom = SearchFrom.SEARCH_TREND
        doSearchListener(keySearch!!)
    }

    /**
     * A PinHolder whose pinned is false returns the screen to the keyword view and hides the back
     * button.
     */
    @Subscribe
    fun onInterAdsCloseEvent(event: PinHolder) {
        if (!event.pinned) {
            hideListRingtone()
            showOrHideBtnBack(false)
        }
    }

    /**
     * When the one-time server flag is set and the event's hidden is false, MainActivity opens the
     * VIP screen after 200 ms.
     */
    @Subscribe
    fun onInterDismissFullScreenEvent(event: HiddenHolder) {
        if (BillingManager.isOneTimeServer() && !event.hidden) {
            viewModel.viewModelScope.launch {
                delay(200)
                activity?.let { (it as? MainActivity)?.goVipByAgeGroupFromSearch() }
            }
        }
    }

    /**
     * Sets isLoadMore again. onLoadMore clears it before each fetch, so only one page request is
     * made until this event arrives.
     */
    @Subscribe
    fun onLoadMoreEvent(@Suppress("UNUSED_PARAMETER") event: ListChangedEvent) {
        viewModel.isLoadMore.set(true)
    }

    /**
     * The matching row in the current results adapter is refreshed. A null ringtone or a missing
     * adapter does nothing.
     */
    @Subscribe
    fun onRefreshItemEvent(event: TaggedRingtone) {
        if (event.ringtone == null) return
        event.ringtone?.let { data ->
            val adapter =
                binding.listSearchRingtone.adapter as RingtoneAdapter?
            adapter?.notifyPos(data)
        }
    }

    /**
     * Only a count of 2 with results visible acts. If the list is scrolled down, it scrolls to the
     * top. If it is already at the top, it tries an interstitial and returns to the keywords when
     * none shows.
     */
    @Subscribe
    fun onScrollToTopEvent(event: CountToggle) {
        if (event.count == 2 && binding.listSearchRingtone.visibility == View.VISIBLE) {
            binding.scrollToTop.hide()
            if (binding.listSearchRingtone.canScrollVertically(-1)) {
                binding.listSearchRingtone.smoothScrollToPosition(0)
            } else {
                val isShow = AdManager.showInterstitial(false, false, requireActivity())
                if(!isShow) hideListRingtone()
            }
        }
    }

    /**
     * Each resume sets the player's screen name and records the screen view.
     */
    override fun onResume() {
        super.onResume()
        ringtonePlayer.setScreenName(TAG)
        eventTrackingManager.recordScreen("MainActivity", "Search")
    }

    private inner class RingtoneScrollListener(layoutManager: RecyclerView.LayoutManager) :
        EndlessRecyclerViewScrollListener(layoutManager) {
        /**
         * Returns at once unless isLoadMore is set. It then clears the flag and adds a loading
         * row, and fetches a page only when online load-more is allowed.
         */
        override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
            if (!viewModel.isLoadMore.get()) return
            viewModel.isLoadMore.set(false)
            searchAdapter?.addLoadingMore()

            if (viewModel.isAllowLoadMoreOnline.get()) {
                viewModel.viewModelScope.launch {
                    // Set to true just before the fetch, so an empty page keeps the existing list
                    // visible in showSearchResult.
                    isSearchByLoadMore = true
                    // Later pages reuse the keyword and the suggestion position from the last
                    // search that started the list.
                    viewModel.fetchListRingtoneByKeySearch(
                        lastKeyword,
                        lastIndex
                    )
                }
            }
        }

        /**
         * Scrolling up shows the jump-to-top button. When nothing is loading, the button hides
         * again after 3 s. Scrolling down hides it at once.
         */
        override fun onShowOrHideButtonJumTop(scrollUp: Boolean) {
            if (scrollUp) {
                binding.scrollToTop.show()
                // start timer
                if(!viewModel.isLoading.get()) viewModel.viewModelScope.launch {
                    delay(3000)
                    binding.scrollToTop.hide()
                }
            } else binding.scrollToTop.hide()
        }

        override fun onLoadOrRemovePendingNative(load: Boolean) {
            if (load) {
                scrollHandler.postDelayed(loadPendingAdRunnable, 300)
            } else {
                scrollHandler.removeCallbacks(loadPendingAdRunnable)
            }
        }

        /**
         * The adapter is given the last visible position plus 2. For example, last visible item 10
         * stores 12. Layout managers other than grid or linear leave it unchanged.
         */
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            val lastVisibleItem: Int
            val manager = recyclerView.layoutManager
            when (manager) {
                is GridLayoutManager -> {
                    lastVisibleItem = manager.findLastVisibleItemPosition()
                }
                is LinearLayoutManager -> {
                    lastVisibleItem = manager.findLastVisibleItemPosition()
                }
                else -> return
            }
            val searchAdapter: RingtoneAdapter? =
                binding.listSearchRingtone.adapter as? RingtoneAdapter
            searchAdapter?.lastVisiblePosition = lastVisibleItem + 2
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateUi(data: List<Ringtone>?) {
        if (data.isNullOrEmpty()) return
        searchAdapter?.let {
            if (it.itemCount <= 0) {
                binding.listSearchRingtone.clearAnimation()
                binding.listSearchRingtone.scheduleLayoutAnimation()
                it.setRingtoneList(data)
                it.notifyDataSetChanged()
            } else {
                it.updateRingtoneList(data)
            }
        }
    }

    private fun showOrHideBtnBack(show: Boolean) {
        binding.btnBackSearch.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Needs RelativeLayout layout params. The left margin is 4 dp while the field is in use and 16
     * dp otherwise, and setting layoutParams again makes the view apply the new margin.
     */
    private fun SearchView.setMarginSearchView(isClick: Boolean = false) {
        (this.layoutParams as RelativeLayout.LayoutParams).apply {
            leftMargin = AppUtils.dpToPx(if (isClick) 4 else 16)
            this@setMarginSearchView.layoutParams = this
        }
    }

    /**
     * Scrolls the selected ringtone to the top of the list, but only when it is found (not -1) and
     * the event's position equals this adapter's hashCode. Any other adapter instance ignores the
     * event.
     */
    @Subscribe
    fun scrollToPositionSelectedEvent(event: RingPosition) {
        val adapter = binding.listSearchRingtone.adapter
        if (adapter is RingtoneAdapter) {
            val position = adapter.getPositionSelected(event.ringId)
            if (position != -1 && adapter.hashCode() == event.position) {
                binding.listSearchRingtone.layoutManager?.let { layoutManager ->
                    if(layoutManager is LinearLayoutManager)layoutManager.scrollToPositionWithOffset(position, 0)
                }
            }
        }
    }
}
