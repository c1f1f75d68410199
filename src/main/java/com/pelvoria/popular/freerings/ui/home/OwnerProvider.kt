/*
 * Returns the producer's result cast to ViewModelStoreOwner, throwing ClassCastException if it is
 * not one.
 */
package com.pelvoria.popular.freerings.ui.home

import androidx.lifecycle.ViewModelStoreOwner

class OwnerProvider(private val ownerProducer: () -> Any) : Function0<ViewModelStoreOwner> { override fun invoke(): ViewModelStoreOwner = ownerProducer() as ViewModelStoreOwner }
