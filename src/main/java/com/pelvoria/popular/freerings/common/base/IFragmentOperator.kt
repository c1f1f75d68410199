/*
 * Callbacks that BaseFragment sends to its host activity and parent fragment on attach and detach.
 * openFragment handles navigation and by default adds to the back stack with slide animations.
 */
package com.pelvoria.popular.freerings.common.base

import androidx.annotation.AnimatorRes
import androidx.fragment.app.Fragment
import com.pelvoria.popular.freerings.R

interface IFragmentOperator {
    fun onFragmentAttach(fragment: BaseFragment<*, *>)
    fun onFragmentDetach(fragment: BaseFragment<*, *>)

    fun openFragment(
        fragment: Fragment,
        containerId: Int,
        addToBackStack: Boolean = true,
        tag: String? = null,
        @AnimatorRes
        enterAnim: Int? = R.anim.slide_in,
        @AnimatorRes
        exitAnim: Int? = R.anim.slide_out,
        @AnimatorRes
        popEnterAnim:  Int? = R.anim.slide_pop_in,
        @AnimatorRes
        popExitAnim: Int? = R.anim.slide_pop_out
    )
}
