/*
 * Gets the AppDatabase from the given DatabaseModule for the Application. A null result from
 * provideDatabase raises NullPointerException instead of being injected.
 */
package com.pelvoria.popular.freerings.di.module;

import android.app.Application;

import com.pelvoria.popular.freerings.data.db.AppDatabase;

public final class ProvideAppDatabaseModule {
  public static AppDatabase provide(DatabaseModule module, Application app) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideDatabase(app));
  }
}
