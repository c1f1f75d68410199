/*
 * Property delegate that creates a ViewBinding lazily from the fragment's view and caches it until
 * that view is destroyed. It watches the fragment lifecycle so it can observe each new view
 * lifecycle, and the end of that lifecycle clears the cache. A recreated view therefore gets a
 * fresh binding.
 */
package com.pelvoria.popular.freerings.common.base

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class FragmentViewBindingDelegate<T : ViewBinding>(
    val fragment: Fragment,
    val viewBindingFactory: (View) -> T
) : ReadOnlyProperty<Fragment, T> {

    private var binding: T? = null

    init {
        // The delegate must be constructed before the fragment's onCreate, or the view-owner
        // observer is never registered.
        fragment.lifecycle.addObserver(object : DefaultLifecycleObserver {
            // Clears the cached binding once the fragment's view is destroyed
            val viewLifecycleOwnerLiveDataObserver = Observer<LifecycleOwner?> { viewLifecycleOwner ->
                viewLifecycleOwner ?: return@Observer
                viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
                    override fun onDestroy(owner: LifecycleOwner) {
                        binding = null
                    }
                })
            }

            override fun onCreate(owner: LifecycleOwner) {
                fragment.viewLifecycleOwnerLiveData.observeForever(viewLifecycleOwnerLiveDataObserver)
            }

            override fun onDestroy(owner: LifecycleOwner) {
                fragment.viewLifecycleOwnerLiveData.removeObserver(viewLifecycleOwnerLiveDataObserver)
            }
        })
    }

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        // requireView throws if this is read before onCreateView or after the view is destroyed.
        return binding ?: viewBindingFactory(thisRef.requireView()).also { binding = it }
    }
}
