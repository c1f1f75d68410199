/*
 * Declares injection into a DetailActivity. Hilt_DetailActivity.inject calls it on the generated
 * component.
 */
package com.pelvoria.popular.freerings.ui.detail;

public interface DetailActivityComponent {
  void inject(DetailActivity activity);
}
