package com.pelvoria.popular.freerings.di.module;

import android.content.Context;

public final class ProvideAppIdModule implements nb.a_2 {
  /**
   * The returned string is TrackingModule's user agent for the given context.
   */
  public static String provide(Context app) {
    return mb.b.c(TrackingModule.INSTANCE.getUserAgent(app));
  }
}
