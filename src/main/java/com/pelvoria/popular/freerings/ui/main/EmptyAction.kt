/*
 * A shared singleton whose invoke does nothing, usable wherever a no-argument Unit callback is
 * required.
 */
package com.pelvoria.popular.freerings.ui.main

internal object EmptyAction : () -> Unit {
    override fun invoke() {
    }
}
