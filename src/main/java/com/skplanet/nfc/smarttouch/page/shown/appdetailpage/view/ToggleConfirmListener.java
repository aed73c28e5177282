/*
 * Dialog button handler that calls the control view's executeAppStore with the flag fixed when the
 * listener was built.
 */
package com.skplanet.nfc.smarttouch.page.shown.appdetailpage.view;

import android.content.DialogInterface;

final class ToggleConfirmListener implements DialogInterface.OnClickListener {
  final STAppControlView control;
  private final boolean enabled;

  ToggleConfirmListener(STAppControlView view, boolean enabled) {
    control = view;
    this.enabled = enabled;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    // The flag comes from construction, not from which button was pressed.
    control.executeAppStore(enabled);
  }
}
