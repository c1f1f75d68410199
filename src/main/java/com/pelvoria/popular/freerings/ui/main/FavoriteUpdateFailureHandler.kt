/*
 * Handles the failure branch of a favorite update by logging a fixed message and ignoring the
 * error's details.
 */
package com.pelvoria.popular.freerings.ui.main

import common.functional.Error
import logging.Logger

internal object FavoriteUpdateFailureHandler : Function1<Error, Unit> {
    override fun invoke(error: Error) {
      Logger.log("Failed to update Favorite List")
    }
  }
