/*
 * Single-method contract for injecting dependencies into a HomeFragment instance.
 */
package com.pelvoria.popular.freerings.ui.home;

public interface HomeFragmentInjector {
  void inject(HomeFragment homeFragment);
}
