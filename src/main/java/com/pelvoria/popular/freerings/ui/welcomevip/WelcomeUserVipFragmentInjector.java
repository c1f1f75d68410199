package com.pelvoria.popular.freerings.ui.welcomevip;

public interface WelcomeUserVipFragmentInjector {
  /**
   * Injects dependencies into a WelcomeUserVipFragment; takes the instance, returns nothing.
   */
  void inject(WelcomeUserVipFragment welcomeUserVipFragment);
}
