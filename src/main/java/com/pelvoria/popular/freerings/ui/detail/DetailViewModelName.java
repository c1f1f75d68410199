/*
 * Returns the fully qualified DetailViewModel class name as a constant String.
 */
package com.pelvoria.popular.freerings.ui.detail;

public final class DetailViewModelName {
  public static String className() {
    return "com.pelvoria.popular.freerings.ui.detail.DetailViewModel";
  }
}
