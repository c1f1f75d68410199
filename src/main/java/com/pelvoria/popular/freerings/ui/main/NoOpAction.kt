/*
 * A singleton callback with an empty invoke, for places that need a no-argument Unit function.
 */
package com.pelvoria.popular.freerings.ui.main

internal object NoOpAction : () -> Unit {
    override fun invoke() {
    }
}
