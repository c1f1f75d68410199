package com.pelvoria.popular.freerings.ui.wellcomeback;

public interface WelcomeBackFragmentInjector {
  /**
   * Injects dependencies into a WelcomeBackFragment; takes the instance, returns nothing.
   */
  void inject(WelcomeBackFragment welcomeBackFragment);
}
