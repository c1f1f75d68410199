/*
 * Returns the activity's view-model store, which is read only when this is invoked.
 */
package com.pelvoria.popular.freerings.ui.main

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
      return activity.viewModelStore
    }
  }
