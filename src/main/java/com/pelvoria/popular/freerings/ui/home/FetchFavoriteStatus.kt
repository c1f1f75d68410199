/*
 * Wraps the home view model's favorite status query as one suspending call.
 */
package com.pelvoria.popular.freerings.ui.home

class FetchFavoriteStatus(private val fragment: HomeFragment){
     suspend operator fun invoke() = fragment.viewModel.getStatusFavoriteRingtone()
}
