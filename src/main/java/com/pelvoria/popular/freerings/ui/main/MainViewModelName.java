package com.pelvoria.popular.freerings.ui.main;

public final class MainViewModelName {
  /**
   * @return The fully qualified class name that is used as a unique key for Hilt view model
   */
  public static String getViewModelClassName() {
    // Hard-coded string, so renaming or moving the view model means updating it.
    return "com.pelvoria.popular.freerings.ui.main.MainViewModel";
  }
}
