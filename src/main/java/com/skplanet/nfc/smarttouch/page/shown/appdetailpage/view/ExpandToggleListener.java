/*
 * Toggles the introduction description between a five-line preview and full length, and swaps the
 * button label to match, using the expanded flag that the introduction view owns.
 */
package com.skplanet.nfc.smarttouch.page.shown.appdetailpage.view;

import android.view.View;

import com.skplanet.nfc.smarttouch.R;

final class ExpandToggleListener implements View.OnClickListener {
  final STAppIntroductionView introView;

  ExpandToggleListener(STAppIntroductionView introView) {
    this.introView = introView;
  }

  @Override
  public final void onClick(View v) {
    // Expanded means the next click collapses back to five lines, the same limit setDescriptionUI
    // uses; otherwise Integer.MAX_VALUE lifts the limit.
    if (introView.expanded) {
      introView.descriptionView.setMaxLines(5);
      introView.expandButton.setText(introView.getResources().getString(R.string.view_detail_introduction_expand));
    } else {
      introView.descriptionView.setMaxLines(Integer.MAX_VALUE);
      introView.expandButton.setText(introView.getResources().getString(R.string.view_detail_introduction_collapse));
    }
    // The flag is flipped only after the UI is updated, so the next click takes the other branch.
    introView.expanded = !introView.expanded;
  }
}
