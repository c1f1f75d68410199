/*
 * Declares injection of a CategoryFragment's members through this component.
 */
package com.pelvoria.popular.freerings.ui.category;

public interface CategoryComponent {
  void inject(CategoryFragment fragment);
}
