/*
 * Single-method contract for injecting dependencies into a DialogPermissionConfirm instance.
 */
package com.pelvoria.popular.freerings.ui.dialog;

public interface DialogPermissionConfirmInjector {
  void inject(DialogPermissionConfirm dialogPermissionConfirm);
}
