/*
 * Supplies the String from CategoryDetailViewModelName.className and throws NullPointerException
 * if it is null.
 */
package com.pelvoria.popular.freerings.ui.categorydetail;

import dagger.internal.Preconditions;


public final class CategoryDetailViewModelKey {
  public static String provide() {
    return Preconditions.checkNotNullFromProvides(CategoryDetailViewModelName.className());
  }
}
