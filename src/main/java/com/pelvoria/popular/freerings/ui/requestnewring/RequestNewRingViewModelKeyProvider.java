package com.pelvoria.popular.freerings.ui.requestnewring;

import dagger.internal.Preconditions;


public final class RequestNewRingViewModelKeyProvider {
  /**
   * @return Unique key for Hilt view model
   */
  public static String getViewModelKey() {
    // The key comes from the class name, so the two change together.
    return Preconditions.checkNotNullFromProvides(RequestNewRingViewModelName.getViewModelClassName());
  }
}
