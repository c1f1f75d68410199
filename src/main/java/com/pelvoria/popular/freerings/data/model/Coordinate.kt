package com.pelvoria.popular.freerings.data.model

/**
 * A view's rectangle on screen (size and top-left corner), where a detail screen's opening
 * animation starts.
 */
data class Coordinate(
    val width: Int,
    val height: Int,
    val left: Int,
    val top: Int
)
