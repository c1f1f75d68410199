/*
 * Holds the ringtone returned by the latest favorite update and sends user feedback. Feedback is
 * serialized to JSON and posted to the configured URL, with FeedbackCallback only logging the
 * reply. A favorite update runs the use case in viewModelScope and folds its result. Errors go to
 * FavoriteUpdateFailureHandler, and a returned ringtone goes to RingtoneUpdateHandler, which posts
 * it to _ringtone.
 */
package com.pelvoria.popular.freerings.ui.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.pelvoria.popular.freerings.common.base.BaseViewModel
import com.pelvoria.popular.freerings.data.db.entity.Ringtone
import com.pelvoria.popular.freerings.data.model.Feedback
import app.config.ApiConfig
import functional.UpdateFavoriteParams
import functional.UpdateFavoriteUseCase
import network.CrcUtil

class MainViewModel(private val updateFavoriteUseCase: UpdateFavoriteUseCase) : BaseViewModel<Any>() {

  /**
   * Internal rather than private so RingtoneUpdateHandler can post to it; outside code should
   * observe ringtone instead.
   */
  internal val _ringtone = MutableLiveData<Ringtone>()
  val ringtone: LiveData<Ringtone>
    get() = _ringtone

  fun sendFeedback(feedback: Feedback) {
    CrcUtil.post(
      ApiConfig.getConfig().services.feedbackUrl, Gson().toJson(feedback), FeedbackCallback()
    )
  }

  fun updateFavoriteRing(ring: Ringtone) {
    updateFavoriteUseCase(UpdateFavoriteParams(ring), viewModelScope) { result ->
      result.fold(
        FavoriteUpdateFailureHandler,
        RingtoneUpdateHandler(this)
      )
    }
  }
}
