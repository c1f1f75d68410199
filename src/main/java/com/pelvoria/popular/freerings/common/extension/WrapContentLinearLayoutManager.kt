/*
 * Acts as a LinearLayoutManager built from XML attributes that catches an
 * IndexOutOfBoundsException thrown while laying out children and logs it instead of crashing. The
 * layout pass stops wherever the exception was thrown.
 */
package com.pelvoria.popular.freerings.common.extension

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import logging.Logger

class WrapContentLinearLayoutManager(
    context: Context?,
    attributeSet: AttributeSet?,
    defStyleAttr: Int,
    defStyleRes: Int
) : LinearLayoutManager(context, attributeSet, defStyleAttr, defStyleRes) {


    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            // Only IndexOutOfBoundsException is caught, so any other layout exception still
            // propagates.
            Logger.logTaggedError("TAG", "meet a IOOBE in RecyclerView")
        }
    }
}
