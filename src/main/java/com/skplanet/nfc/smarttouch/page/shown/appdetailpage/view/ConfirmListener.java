/*
 * Dialog button handler that sends the user to the NFC settings through the control view,
 * whichever button was pressed.
 */
package com.skplanet.nfc.smarttouch.page.shown.appdetailpage.view;

import android.content.DialogInterface;

final class ConfirmListener implements DialogInterface.OnClickListener {

  final STAppControlView control;

  ConfirmListener(STAppControlView view) {
    control = view;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    control.moveNfcSetting();
  }
}
