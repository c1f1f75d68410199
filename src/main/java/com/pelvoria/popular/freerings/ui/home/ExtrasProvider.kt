/*
 * Supplies CreationExtras for building a ViewModel: a non-null result from the producer comes
 * first, then the owner's default extras, else empty extras.
 */
package com.pelvoria.popular.freerings.ui.home

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ExtrasProvider(private val extrasProducer: (() -> CreationExtras)?, private val ownerLazy: Lazy<ViewModelStoreOwner>) : Function0<CreationExtras> { override fun invoke(): CreationExtras {
        val result = extrasProducer?.invoke()

        if (result != null) return result

        // The lazy owner is touched only when the producer is absent or returns null.
        val owner = ownerLazy.value
        return if (owner is HasDefaultViewModelProviderFactory) {
            owner.defaultViewModelCreationExtras
        } else {
            CreationExtras.Empty
        }
    } }
