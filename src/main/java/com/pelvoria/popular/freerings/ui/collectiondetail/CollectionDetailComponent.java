/*
 * Declares member injection for a CollectionDetailFragment through this component.
 */
package com.pelvoria.popular.freerings.ui.collectiondetail;

public interface CollectionDetailComponent {
  void inject(CollectionDetailFragment fragment);
}
