/*
 * Shows the ringtone categories in a two-column grid that sits beside a separate row of top
 * categories, each backed by its own CategoryAdapter and bound to CategoryViewModel. The category
 * load is deferred until the fragment first becomes visible through setMenuVisibility, not when
 * its view is created. While the session is syncing, the first visible moment also rebuilds the
 * top row once, so it picks up the extra premium entry. EventBus scroll-to-top events reset the
 * scroll position, and turning VIP on redraws the main list.
 */
package com.pelvoria.popular.freerings.ui.category

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import billing2.BillingManager
import com.pelvoria.popular.freerings.R
import com.pelvoria.popular.freerings.application.MainApplication
import com.pelvoria.popular.freerings.common.base.BaseFragment
import com.pelvoria.popular.freerings.databinding.FragmentCategoryBinding
import com.pelvoria.popular.freerings.ui.adapter.CategoryAdapter
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.session.SessionManager
import app.state.CountToggle

@AndroidEntryPoint
class CategoryFragment : Hilt_CategoryFragment<FragmentCategoryBinding, CategoryViewModel>() {
    override val layoutId: Int = R.layout.fragment_category
    override val viewModel: CategoryViewModel by viewModels()
    /**
     * Set on the first visible call so loadCategory runs only once for this fragment instance.
     */
    private var isFragmentLoaded: Boolean = false
    /**
     * Limits the syncing rebuild of the top row to a single run per fragment instance.
     */
    private var isRebuildListCateTop = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration here is paired with unregister in onDestroy, so events reach this fragment
        // for its whole lifetime, not just while it is resumed.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        MainApplication.instance.eventTrackingManager.trackScreen(
            "MainActivity",
            "Category"
        )
    }

    @Subscribe
    fun onScrollToTopEvent(event: CountToggle) {
        // Only a toggle count of exactly 1 scrolls; any other count is ignored.
        if(event.count != 1) return
        binding.nestedScrollView.scrollTo(0,0)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.lifecycleOwner = this

        // viewModelScope dispatches on the main thread immediately, so the adapters and vm are
        // usually bound before onViewCreated returns.
        viewModel.viewModelScope.launch {
            binding.categoryAdapterTop = CategoryAdapter(true)
            binding.categoryAdapter = CategoryAdapter(false)
            binding.vm = viewModel
        }

        // Create a GridLayoutManager with 2 columns
        val layoutManager = GridLayoutManager(context, 2)

        // Native ad items take the full width of the grid
        layoutManager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // The adapter is read at lookup time, so this cast expects rvCategory to hold a
                // CategoryAdapter whenever the grid measures items.
                val adapter = binding.rvCategory.adapter as CategoryAdapter
                // Check if the item at the given position should span full width
                return if (adapter.getItem(position).id == "NativeAdTypeId") {
                    2 // The item will span the full width (2 columns)
                } else {
                    1 // The item will span 1 column
                }
            }
        })

        // Set the LayoutManager for the RecyclerView
        binding.rvCategory.layoutManager = layoutManager

        setupSubscribe()
    }

    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        // menuVisible turns true when this page is shown, so a category list the user never opens
        // is never fetched.
        if (menuVisible && isFragmentLoaded.not()) {
            isFragmentLoaded = true
            viewModel.loadCategory()
        }

        // When the session is syncing, makeListCategoriesTop adds the premium entry, so the top
        // adapter must get the rebuilt list and be notified. The main list is refreshed as well.
        if (menuVisible && SessionManager.instance.isSyncing() && isRebuildListCateTop.not()) {
            isRebuildListCateTop = true
            val categoriesTop = viewModel.makeListCategoriesTop()
            binding.categoryAdapterTop?.rebuildCategoriesTop(categoriesTop)
            binding.categoryAdapterTop?.notifyItemRangeChanged(0,categoriesTop.size)
            binding.categoryAdapter?.apply { notifyItemRangeChanged(0, itemCount) }
        }
    }

    private fun setupSubscribe() {
        // Refresh the category list when the VIP state turns on
        BillingManager.instance.vipLiveData.observe(viewLifecycleOwner) { isVip ->
            if (isVip)
                // A false value does nothing, so items already drawn are not refreshed when VIP
                // turns off.
                binding.categoryAdapter?.notifyDataSetChanged()
        }
    }
}
