/*
 * Dialog cancel handler that turns off the control view's foreground NDEF push when the dialog is
 * cancelled.
 */
package com.skplanet.nfc.smarttouch.page.shown.appdetailpage.view;

import android.content.DialogInterface;

import com.skplanet.nfc.smarttouch.common.base.nfc.NfcException;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;

final class CancelListener implements DialogInterface.OnCancelListener {

  final STAppControlView control;

  CancelListener(STAppControlView view) {
    control = view;
  }

  @Override
  public final void onCancel(DialogInterface dialog) {
    // An NfcException is only logged and never rethrown, so a failed unset does not stop the
    // cancel.
    try {
      control.nfcTool.unsetForegroundNdefPush();
    } catch (NfcException e) {
      Logger.logException(e);
    }
  }
}
