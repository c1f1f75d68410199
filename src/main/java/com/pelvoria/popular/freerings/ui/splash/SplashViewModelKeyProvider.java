package com.pelvoria.popular.freerings.ui.splash;

import nb.a_2;

public final class SplashViewModelKeyProvider implements a_2 {
  /**
   * @return Unique key for Hilt view model
   */
  public static String getViewModelKey() {
    // The key comes from the class name, so the two change together.
    return mb.b.c(SplashViewModelName.getViewModelClassName());
  }
}
