/*
 * Returns the fully qualified CategoryDetailViewModel class name as a fixed String.
 */
package com.pelvoria.popular.freerings.ui.categorydetail;

public final class CategoryDetailViewModelName {
  public static String className() {
    return "com.pelvoria.popular.freerings.ui.categorydetail.CategoryDetailViewModel";
  }
}
