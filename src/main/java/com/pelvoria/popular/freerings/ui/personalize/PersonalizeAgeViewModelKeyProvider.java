package com.pelvoria.popular.freerings.ui.personalize;

import mb.b;

import nb.a_2;

public final class PersonalizeAgeViewModelKeyProvider implements a_2 {
  /**
   * @return Unique key for Hilt view model
   */
  public static String getViewModelKey() {
    // The key comes from the class name, so the two change together.
    return b.c(PersonalizeAgeViewModelName.getViewModelClassName());
  }
}
