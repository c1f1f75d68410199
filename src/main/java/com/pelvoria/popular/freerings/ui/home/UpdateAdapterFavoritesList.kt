/*
 * Applies a favorites list fixed at construction to the home adapter, and is skipped when the
 * binding holds no adapter.
 */
package com.pelvoria.popular.freerings.ui.home

import com.pelvoria.popular.freerings.data.db.entity.Ringtone

class UpdateAdapterFavoritesList(
        private val fragment: HomeFragment,
        private val favorites: List<Ringtone>
) {
    operator fun invoke(){
        fragment.binding.adapter?.updateFavorite(favorites)
    }
}
