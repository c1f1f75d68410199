/*
 * Has the host MainActivity check the notification permission, and throws unless the fragment is
 * attached to one.
 */
package com.pelvoria.popular.freerings.ui.home

import com.pelvoria.popular.freerings.ui.main.MainActivity

class PermissionNotifyCheck(private val fragment: HomeFragment) { suspend operator fun invoke() = (fragment.activity as MainActivity).checkShowPermissionNotify(fragment.requireContext()) }
