/*
 * Single-method contract for injecting dependencies into a FeatureFragment instance.
 */
package com.pelvoria.popular.freerings.ui.leftmenu;

public interface FeatureFragmentInjector {
  void inject(FeatureFragment featureFragment);
}
