/*
 * Returns the same fragment it was built with on every call.
 */
package com.pelvoria.popular.freerings.ui.detail

import androidx.fragment.app.Fragment

class FragmentProvider(
    private val fragment: Fragment
) : () -> Fragment {

    override fun invoke(): Fragment {
        return fragment
    }
}
