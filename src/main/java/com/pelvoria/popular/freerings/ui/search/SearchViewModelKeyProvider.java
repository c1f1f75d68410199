package com.pelvoria.popular.freerings.ui.search;

import mb.b;

import nb.a_2;

public final class SearchViewModelKeyProvider implements a_2 {
  /**
   * @return Unique key for Hilt view model
   */
  public static String getViewModelKey() {
    // The key comes from the class name, so the two change together.
    return b.c(SearchViewModelName.getViewModelClassName());
  }
}
