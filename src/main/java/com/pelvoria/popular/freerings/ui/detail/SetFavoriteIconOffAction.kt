/*
 * Callback that shows the disabled favorite icon on the detail screen's favorite button.
 */
package com.pelvoria.popular.freerings.ui.detail

import com.pelvoria.popular.freerings.R

class SetFavoriteIconOffAction(
    private val fragment: DetailFragment
) : () -> Unit {

    override fun invoke() {

        fragment.binding.iconFavorite.setImageResource(R.drawable.ic_disable_favorite)
    }
}
