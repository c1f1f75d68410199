/*
 * Single-method contract for injecting dependencies into a PersonalizeAgeFragment instance.
 */
package com.pelvoria.popular.freerings.ui.personalize;

public interface PersonalizeAgeFragmentInjector {
  void inject(PersonalizeAgeFragment personalizeAgeFragment);
}
