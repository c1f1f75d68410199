/*
 * Supplies the four main tabs to a ViewPager2 and builds a new fragment for a position whenever
 * the adapter asks for one.
 */
package com.pelvoria.popular.freerings.ui.main

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.pelvoria.popular.freerings.ui.category.CategoryFragment
import com.pelvoria.popular.freerings.ui.home.HomeFragment
import com.pelvoria.popular.freerings.ui.profile.ProfileFragment
import com.pelvoria.popular.freerings.ui.search.SearchFragment

class MainViewPagerAdapter(fragmentActivity: FragmentActivity) : FragmentStateAdapter(fragmentActivity) {

    /**
     * These indexes are the positions passed to createFragment, and PAGE_SIZE must match the
     * number of pages.
     */
    companion object {
        const val PAGE_HOME = 0
        const val PAGE_CATE = 1
        const val PAGE_SEARCH = 2
        const val PAGE_PROFILE = 3
        private const val PAGE_SIZE = 4
    }

    override fun getItemCount(): Int {
        return PAGE_SIZE
    }

    /**
     * Keeps the default id, which is the position, so each tab's saved state is tied to its index.
     */
    override fun getItemId(position: Int) = super.getItemId(position)

    override fun createFragment(position: Int): Fragment {
        // Any position other than 1, 2 or 3, including PAGE_HOME (0), falls to HomeFragment.
        return when (position) {
            PAGE_CATE -> CategoryFragment()
            PAGE_SEARCH -> SearchFragment()
            PAGE_PROFILE -> ProfileFragment()
            else -> HomeFragment()
        }
    }
}
