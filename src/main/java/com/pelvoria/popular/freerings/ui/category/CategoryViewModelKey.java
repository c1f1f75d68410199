/*
 * Supplies the CategoryViewModel class-name String from CategoryViewModelName, and rejects null.
 */
package com.pelvoria.popular.freerings.ui.category;

public final class CategoryViewModelKey {
  public static String provide() {
    return dagger.internal.Preconditions.checkNotNullFromProvides(CategoryViewModelName.className());
  }
}
