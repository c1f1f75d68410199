/*
 * Single-method contract for injecting dependencies into a DialogExitApp instance.
 */
package com.pelvoria.popular.freerings.ui.dialog.exit;

public interface DialogExitAppInjector {
  void inject(DialogExitApp dialogExitApp);
}
