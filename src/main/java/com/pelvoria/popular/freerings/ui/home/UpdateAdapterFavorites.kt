/*
 * Feeds the session's recent ringtones to the home adapter's favorites, and does nothing when
 * there is no adapter.
 */
package com.pelvoria.popular.freerings.ui.home

import app.session.SessionManager

class UpdateAdapterFavorites(private val fragment: HomeFragment){
    operator fun invoke(){
        fragment.binding.adapter?.updateFavorite(SessionManager.instance.recentRingtones)
    }
}
