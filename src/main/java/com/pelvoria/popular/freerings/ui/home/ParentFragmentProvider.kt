/*
 * Always returns the fragment it was built with, unchanged.
 */
package com.pelvoria.popular.freerings.ui.home

import androidx.fragment.app.Fragment

class ParentFragmentProvider(private val fragment: Fragment) : Function0<Fragment> { override fun invoke(): Fragment = fragment }
