package com.pelvoria.popular.freerings.di.module;

import com.tp.tracking.event.ContentGroupType;

public final class ProvideContentGroupTypeModule implements nb.a_2 {
  /**
   * Takes no inputs. The content group type comes from TrackingModule's singleton.
   */
  public static ContentGroupType provide() {
    return mb.b.c(TrackingModule.INSTANCE.provideContentGroupType());
  }
}
