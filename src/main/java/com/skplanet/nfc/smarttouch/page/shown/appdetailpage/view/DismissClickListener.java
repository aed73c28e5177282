/*
 * Dialog button handler that opens the NFC settings and then closes the dialog itself.
 */
package com.skplanet.nfc.smarttouch.page.shown.appdetailpage.view;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
  final STAppControlView control;

  DismissClickListener(STAppControlView view) {
    control = view;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    control.moveNfcSetting();

    // Dismissal comes after the move call, so the dialog is still open while the settings screen
    // is requested.
    dialog.dismiss();
  }
}
