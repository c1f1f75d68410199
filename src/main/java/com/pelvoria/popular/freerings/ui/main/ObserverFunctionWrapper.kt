/*
 * Wraps a plain function as a LiveData Observer and forwards each changed value to it. Equality
 * and hash come from the wrapped function, so two wrappers around the same function compare equal.
 */
package com.pelvoria.popular.freerings.ui.main

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class ObserverFunctionWrapper(private val function: (Any?) -> Unit) : Observer<Any?>,
  FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(value: Any?) {
      function(value)
    }

    override fun equals(other: Any?): Boolean {
      // Matches any Observer that is also a FunctionAdapter with an equal delegate, not only this
      // class.
      if (other is Observer<*> && other is FunctionAdapter) {
        return getFunctionDelegate() == other.getFunctionDelegate()
      }
      return false
    }

    override fun hashCode(): Int {
      return getFunctionDelegate().hashCode()
    }
  }
