/*
 * Returns the activity's default view-model factory, which is read each time this is invoked
 * rather than at construction.
 */
package com.pelvoria.popular.freerings.ui.main

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryProvider(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
      return activity.defaultViewModelProviderFactory
    }
  }
