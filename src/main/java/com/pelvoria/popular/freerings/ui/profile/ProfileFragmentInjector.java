/*
 * Single-method contract for injecting dependencies into a ProfileFragment instance.
 */
package com.pelvoria.popular.freerings.ui.profile;

public interface ProfileFragmentInjector {
  void inject(ProfileFragment profileFragment);
}
