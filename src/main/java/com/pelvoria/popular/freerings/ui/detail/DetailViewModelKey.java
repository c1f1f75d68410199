/*
 * Supplies the DetailViewModel class-name String from DetailViewModelName, and rejects null.
 */
package com.pelvoria.popular.freerings.ui.detail;

import dagger.internal.Preconditions;

public final class DetailViewModelKey {
  public static String provide() {
    return Preconditions.checkNotNullFromProvides(DetailViewModelName.className());
  }
}
