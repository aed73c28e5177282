/*
 * List item click handler that logs the clicked position and has the control view recommend the
 * app at that position.
 */
package com.skplanet.nfc.smarttouch.page.shown.appdetailpage.view;

import android.view.View;
import android.widget.AdapterView;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;

final class ItemClickListener implements AdapterView.OnItemClickListener {

  final STAppControlView control;

  ItemClickListener(STAppControlView view) {
    control = view;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, final int nPos, long id) {
    Logger.formatLog(">> STAppControlView::onItemClick()");
    Logger.formatLog("++ nPos=" + nPos);

    // nPos is passed unchanged, so it must match the order of the control view's own
    // recommendation data.
    control.recommendAppByPosition(nPos);
  }
}
