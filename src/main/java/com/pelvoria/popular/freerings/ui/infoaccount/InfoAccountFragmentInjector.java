/*
 * Single-method contract for injecting dependencies into an InfoAccountFragment instance.
 */
package com.pelvoria.popular.freerings.ui.infoaccount;

public interface InfoAccountFragmentInjector {
  void inject(InfoAccountFragment infoAccountFragment);
}
