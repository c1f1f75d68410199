package com.pelvoria.popular.freerings.ui.main;

import dagger.internal.Preconditions;


public final class MainViewModelKeyProvider {
  /**
   * @return Unique key for Hilt view model
   */
  public static String getViewModelKey() {
    // The key comes from the class name, so the two change together.
    return Preconditions.checkNotNullFromProvides(MainViewModelName.getViewModelClassName());
  }
}
