package com.pelvoria.popular.freerings.di.module;

import android.app.Application;

import app.data.repository.RingtoneSetter2;

public final class ProvideStorageModule implements nb.a_2 {
  /**
   * This ringtone setter is built from the Application alone, not from the API repository or a
   * DAO.
   */
  public static RingtoneSetter2 provide(RepositoryModule module, Application app) {
    return mb.b.c(module.provideRingtoneSetter2(app));
  }
}
