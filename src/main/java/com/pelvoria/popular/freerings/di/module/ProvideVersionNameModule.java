package com.pelvoria.popular.freerings.di.module;

public final class ProvideVersionNameModule implements nb.a_2 {
  /**
   * Takes no inputs. The value is TrackingModule's app id, read through its INSTANCE singleton.
   */
  public static String provide() {
    return mb.b.c(TrackingModule.INSTANCE.getAppId());
  }
}
