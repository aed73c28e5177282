/*
 * Routes a click on any preview image to the image list's range listener, if one is set.
 */
package com.skplanet.nfc.smarttouch.page.shown.appdetailpage.view;

import android.view.View;

final class ImageClickListener implements View.OnClickListener {
  final STHorizontalImageListView imageList;

  ImageClickListener(STHorizontalImageListView view) {
    imageList = view;
  }

  @Override
  public final void onClick(View v) {
    if (imageList.itemSelectListener != null) {
      // setImageList gives each image its index as its view id, so that index is passed as both
      // arguments.
      imageList.itemSelectListener.onRangeChanged(v.getId(), v.getId());
    }
  }
}
