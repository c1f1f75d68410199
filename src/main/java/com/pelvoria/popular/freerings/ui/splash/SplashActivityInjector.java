/*
 * Single-method contract that Hilt_SplashActivity uses to inject dependencies into SplashActivity.
 */
package com.pelvoria.popular.freerings.ui.splash;

public interface SplashActivityInjector {
  void inject(SplashActivity splashActivity);
}
