/*
 * Callback through which the profile view model switches the visible list.
 */
package com.pelvoria.popular.freerings.ui.profile

interface ProfileNavigator {
    fun clickDownloadOrFavoriteList(isDownload : Boolean)
}
