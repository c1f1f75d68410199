/*
 * Supplies the ContentType from TrackingModule.INSTANCE and takes no inputs. A null value raises
 * NullPointerException.
 */
package com.pelvoria.popular.freerings.di.module;

import com.tp.tracking.event.ContentType;

public final class ProvideContentTypeModule {
  public static ContentType provide() {
    return dagger.internal.Preconditions.checkNotNullFromProvides(TrackingModule.INSTANCE.provideContentType());
  }
}
