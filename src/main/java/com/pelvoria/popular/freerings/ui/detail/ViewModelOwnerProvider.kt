/*
 * Casts each provider result to ViewModelStoreOwner; null or another type makes the cast throw.
 */
package com.pelvoria.popular.freerings.ui.detail

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelOwnerProvider(
    private val provider: () -> Any?
) : () -> ViewModelStoreOwner {

    override fun invoke(): ViewModelStoreOwner {
        return provider() as ViewModelStoreOwner
    }
}
