/*
 * Holds two fragment helpers. One opens the system screen where the user grants this app
 * permission to write system settings, launched with request code 222 so the fragment's result
 * callback can recognise it; any exception, including a detached fragment's null activity, is
 * logged instead of thrown. The other runs a child-fragment transaction: if a BaseFragment tagged
 * stackName already exists it replaces, otherwise it adds, with optional animations and back-stack
 * entry.
 */
package com.pelvoria.popular.freerings.common.extension

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.annotation.AnimatorRes
import androidx.annotation.RequiresApi
import androidx.fragment.app.Fragment
import com.pelvoria.popular.freerings.common.base.BaseFragment
import logging.Logger

@RequiresApi(Build.VERSION_CODES.M)
fun requestWriteSettings(fragment: BaseFragment<*, *>) {
    try {
        val manageWriteSettings = Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS)
        // The package: URI points the settings screen at this app. activity!! throws when the
        // fragment is not attached, and the catch below handles that.
        manageWriteSettings.data =
            Uri.parse("package:" + fragment.activity!!.packageName)
        // Request code for the write system settings screen
        fragment.startActivityForResult(
            manageWriteSettings,
            222
        )
    } catch (e: java.lang.Exception) {
        Logger.logException(e, "requestWriteSetting Error")
    }
}

fun Fragment.replaceChildFragment(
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
    val transactionType = childFragmentManager.findFragmentByTag(stackName)
        ?.let { fragmentExist ->
            if (fragmentExist is BaseFragment<*, *>) 1 else 2
        } ?: 2
    with(childFragmentManager.beginTransaction()) {
        // Set ahead of the operation, which they reach only from here on.
        if (enter != null && exit != null && popEnter != null && popExit != null) {
            setCustomAnimations(enter, exit, popEnter, popExit)
        }
        when (transactionType) {
            2 -> add(containerViewId, fragment)
            // replace removes every fragment in the container before adding the new one, whereas
            // add stacks it on top.
            1 -> replace(
                containerViewId, fragment
            )
        }
        if (enableStackName) addToBackStack(stackName)
        // This commits even after the host has saved its state, in which case the change can be
        // lost when that state is restored.
        commitAllowingStateLoss()
    }
}
