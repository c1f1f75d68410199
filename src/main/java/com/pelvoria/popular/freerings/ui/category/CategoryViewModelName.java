/*
 * Returns the fully qualified CategoryViewModel class name as a constant String.
 */
package com.pelvoria.popular.freerings.ui.category;

public final class CategoryViewModelName {
  public static String className() {
    return "com.pelvoria.popular.freerings.ui.category.CategoryViewModel";
  }
}
