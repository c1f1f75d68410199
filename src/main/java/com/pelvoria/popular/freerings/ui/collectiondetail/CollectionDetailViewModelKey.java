package com.pelvoria.popular.freerings.ui.collectiondetail;

import mb.b;

import nb.a_2;

public final class CollectionDetailViewModelKey implements a_2 {
  public static String provide() {
    // The key is the CollectionDetailViewModel class name string.
    return b.c(CollectionDetailViewModelName.className());
  }
}
