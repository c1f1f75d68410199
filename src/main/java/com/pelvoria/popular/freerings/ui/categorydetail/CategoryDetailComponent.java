/*
 * Declares member injection for a CategoryDetailFragment through this component.
 */
package com.pelvoria.popular.freerings.ui.categorydetail;

public interface CategoryDetailComponent {
  void inject(CategoryDetailFragment fragment);
}
