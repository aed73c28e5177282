package com.skplanet.nfc.smarttouch.page.shown.appdetailpage.view;

import android.os.Handler;
import android.os.Message;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;

/**
 * Handler that logs every message it receives and calls the control view's onBeamComplete only for
 * message code 1000.
 */
final class NdefCompleteHandler extends Handler {

  final STAppControlView control;

  NdefCompleteHandler(STAppControlView view) {
    control = view;
  }

  @Override
  public final void handleMessage(Message msg) {
    Logger.formatLog(">> STAppControlView::m_hNdefComplete");
    Logger.formatLog("++ msg.what=" + msg.what);

    // Any other what value is logged above and then ignored.
    switch (msg.what) {
      case 1000:
        control.onBeamComplete();
        break;
    }
  }
}
