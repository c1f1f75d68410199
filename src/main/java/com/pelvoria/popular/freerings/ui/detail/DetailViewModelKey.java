package com.pelvoria.popular.freerings.ui.detail;

import mb.b;

public final class DetailViewModelKey implements nb.a_2 {
  public static String provide() {
    // The key is the DetailViewModel class name string.
    return b.c(DetailViewModelName.className());
  }
}
