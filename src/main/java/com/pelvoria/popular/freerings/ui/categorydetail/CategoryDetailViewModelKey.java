package com.pelvoria.popular.freerings.ui.categorydetail;

import mb.b;

import nb.a_2;

public final class CategoryDetailViewModelKey implements a_2 {
  public static String provide() {
    // The key is the CategoryDetailViewModel class name string.
    return b.c(CategoryDetailViewModelName.className());
  }
}
