/*
 * Single-method contract for injecting dependencies into a SearchFragment instance.
 */
package com.pelvoria.popular.freerings.ui.search;

public interface SearchFragmentInjector {
  void inject(SearchFragment searchFragment);
}
