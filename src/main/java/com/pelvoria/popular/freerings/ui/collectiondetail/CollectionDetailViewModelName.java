/*
 * Returns the fully qualified CollectionDetailViewModel class name as a fixed String.
 */
package com.pelvoria.popular.freerings.ui.collectiondetail;

public final class CollectionDetailViewModelName {
  public static String className() {
    return "com.pelvoria.popular.freerings.ui.collectiondetail.CollectionDetailViewModel";
  }
}
