package com.pelvoria.popular.freerings.ui.detail

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Supplies the creation extras: those of the given producer if it yields any,
 * otherwise the owner's defaults, otherwise empty extras.
 */
class CreationExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val viewModelLazy: Lazy<ViewModelStoreOwner>,
) : () -> CreationExtras {

    override fun invoke(): CreationExtras {

        // A producer that returns null falls through to the owner's defaults, the same as having
        // no producer.
        extrasProducer?.invoke()?.let {
            return it
        }

        val owner = viewModelLazy.value

        return if (owner is HasDefaultViewModelProviderFactory) {

            owner.defaultViewModelCreationExtras

        } else {

            // Owners without a default factory get empty extras rather than an error.
            CreationExtras.Empty
        }
    }
}
