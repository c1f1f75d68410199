/*
 * Single-method contract for injecting dependencies into a RequestNewRingFragment instance.
 */
package com.pelvoria.popular.freerings.ui.requestnewring;

public interface RequestNewRingFragmentInjector {
  void inject(RequestNewRingFragment requestNewRingFragment);
}
