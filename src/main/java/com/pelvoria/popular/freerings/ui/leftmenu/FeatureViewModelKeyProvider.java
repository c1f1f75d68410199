package com.pelvoria.popular.freerings.ui.leftmenu;

import dagger.internal.Preconditions;


public final class FeatureViewModelKeyProvider {
  /**
   * @return Unique key for Hilt view model
   */
  public static String getViewModelKey() {
    // The key comes from the class name, so the two change together.
    return Preconditions.checkNotNullFromProvides(FeatureViewModelName.getViewModelClassName());
  }
}
