package com.pelvoria.popular.freerings.ui.category;

public final class CategoryViewModelKey implements nb.a_2 {
  /**
   * The key is the CategoryViewModel class name string from CategoryViewModelName.
   */
  public static String provide() {
    return mb.b.c(CategoryViewModelName.className());
  }
}
