/*
 * Single-method contract that Hilt_MainActivity uses to inject dependencies into MainActivity.
 */
package com.pelvoria.popular.freerings.ui.main;

public interface MainActivityInjector {
  void inject(MainActivity mainActivity);
}
