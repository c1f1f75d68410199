/*
 * Reads the view model store from the lazily resolved owner; the owner is created on the first
 * call and reused after.
 */
package com.pelvoria.popular.freerings.ui.detail

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider(
    private val viewModelLazy: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {

        val viewModelOwner =
            viewModelLazy.value

        return viewModelOwner.viewModelStore
    }
}
