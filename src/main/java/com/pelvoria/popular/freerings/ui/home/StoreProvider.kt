/*
 * Returns the ViewModelStore of the lazy owner, which is resolved on the first call.
 */
package com.pelvoria.popular.freerings.ui.home

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class StoreProvider(private val ownerLazy: Lazy<ViewModelStoreOwner>) : Function0<ViewModelStore> { override fun invoke(): ViewModelStore = ownerLazy.value.viewModelStore }
