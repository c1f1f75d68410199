package com.pelvoria.popular.freerings.di.module;

import android.content.Context;

public final class ProvideAppVersionModule implements nb.a_2 {
  public static String provide(Context app) {
    // The returned string is TrackingModule's device id for the given context.
    return mb.b.c(TrackingModule.INSTANCE.getDeviceId(app));
  }
}
