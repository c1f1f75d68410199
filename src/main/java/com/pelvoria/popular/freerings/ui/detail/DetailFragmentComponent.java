/*
 * Declares member injection for a DetailFragment through this component.
 */
package com.pelvoria.popular.freerings.ui.detail;

public interface DetailFragmentComponent {
  void inject(DetailFragment fragment);
}
