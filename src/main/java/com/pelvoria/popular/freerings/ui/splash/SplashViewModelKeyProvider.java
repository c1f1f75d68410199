package com.pelvoria.popular.freerings.ui.splash;


public final class SplashViewModelKeyProvider {
  /**
   * @return Unique key for Hilt view model
   */
  public static String getViewModelKey() {
    // The key comes from the class name, so the two change together.
    return dagger.internal.Preconditions.checkNotNullFromProvides(SplashViewModelName.getViewModelClassName());
  }
}
