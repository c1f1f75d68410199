/*
 * Supplies a new, empty LinkedList of native ad view holders on each invocation.
 */
package com.pelvoria.popular.freerings.ui.adapter

import java.util.LinkedList

object LinkedListFactory : (() -> LinkedList<RingtoneAdapter.NativeAdViewHolder>) {
    override fun invoke(): LinkedList<RingtoneAdapter.NativeAdViewHolder> {
        return LinkedList()
    }
}
