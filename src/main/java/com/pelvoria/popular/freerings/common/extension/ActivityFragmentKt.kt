package com.pelvoria.popular.freerings.common.extension

import androidx.annotation.AnimatorRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.pelvoria.popular.freerings.common.base.BaseFragment

/**
 * stackName is used only to look up an existing fragment by tag and as the back stack name. The
 * new fragment itself is added without a tag.
 */
fun AppCompatActivity.replaceFragment(
    fragment: Fragment,
    containerViewId: Int,
    enableStackName: Boolean,
    stackName: String?,
    @AnimatorRes enter: Int?,
    @AnimatorRes exit: Int?,
    @AnimatorRes popEnter: Int?,
    @AnimatorRes popExit: Int?
) {
    // 1: replace the existing fragment, 2: add the new one
    val transactionType = supportFragmentManager.findFragmentByTag(stackName)
        ?.let { fragment ->
            if (fragment is BaseFragment<*, *>) 1 else 2
        } ?: 2
    with(supportFragmentManager.beginTransaction()) {
        //add them animation
        if (enter != null && exit != null && popEnter != null && popExit != null) {
            // Animations are applied only when all four are given; a partial set is ignored. They
            // reach only the operations added after them.
            setCustomAnimations(enter, exit, popEnter, popExit)
        }
        when (transactionType) {
            2 -> add(containerViewId, fragment)
            // Replace is used only when the tagged fragment is a BaseFragment; every other case
            // adds.
            1 -> replace(
                containerViewId, fragment
            )
        }
        // Popping this back stack entry reverses the add or replace.
        if (enableStackName) addToBackStack(stackName)

        //commit them fragment
        commitAllowingStateLoss()
    }
}
