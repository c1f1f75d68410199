/*
 * Receives the response to a feedback post and only logs it under a status heading.
 */
package com.pelvoria.popular.freerings.ui.main

import callback.ResultCallback
import logging.Logger

class FeedbackCallback : ResultCallback() {

  override fun onResult(response: String) {
    Logger.log("send feedback status:\n$response")
  }
  }
