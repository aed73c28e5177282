/*
 * Text watcher on the introduction description: after each text change it asks the introduction
 * view to re-check whether to clamp the text and show the expand button.
 */
package com.skplanet.nfc.smarttouch.page.shown.appdetailpage.view;

import android.text.Editable;
import android.text.TextWatcher;

final class DescriptionWatcher implements TextWatcher {
  final STAppIntroductionView introView;

  DescriptionWatcher(STAppIntroductionView view) {
    introView = view;
  }

  @Override
  public final void afterTextChanged(Editable s) {
    introView.setDescriptionUI();
  }

  @Override
  public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public final void onTextChanged(CharSequence s, int start, int before, int count) {
  }
}
