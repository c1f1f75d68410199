/*
 * Single-method contract for injecting dependencies into a PolicyFragment instance.
 */
package com.pelvoria.popular.freerings.ui.policy;

public interface PolicyFragmentInjector {
  void inject(PolicyFragment policyFragment);
}
