/*
 * Supplies the String from CollectionDetailViewModelName.className and throws NullPointerException
 * if it is null.
 */
package com.pelvoria.popular.freerings.ui.collectiondetail;

import dagger.internal.Preconditions;


public final class CollectionDetailViewModelKey {
  public static String provide() {
    return Preconditions.checkNotNullFromProvides(CollectionDetailViewModelName.className());
  }
}
