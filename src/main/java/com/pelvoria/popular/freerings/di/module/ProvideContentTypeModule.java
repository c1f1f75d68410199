package com.pelvoria.popular.freerings.di.module;

import com.tp.tracking.event.ContentType;

public final class ProvideContentTypeModule implements nb.a_2 {
  /**
   * Takes no inputs. The content type comes from TrackingModule's singleton.
   */
  public static ContentType provide() {
    return mb.b.c(TrackingModule.INSTANCE.provideContentType());
  }
}
