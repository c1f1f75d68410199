/*
 * Supplies the ContentGroupType from TrackingModule.INSTANCE and takes no inputs. A null value
 * raises NullPointerException.
 */
package com.pelvoria.popular.freerings.di.module;

import com.tp.tracking.event.ContentGroupType;

public final class ProvideContentGroupTypeModule {
  public static ContentGroupType provide() {
    return dagger.internal.Preconditions.checkNotNullFromProvides(TrackingModule.INSTANCE.provideContentGroupType());
  }
}
