/*
 * Records the tapped icon position on the page and shows the matching drawable from iconResIds as
 * the icon button's background.
 */
package com.skplanet.nfc.smarttouch.page.shown;

import android.view.View;
import android.widget.AdapterView;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;

final class BackgroundSelectItemClickListener implements AdapterView.OnItemClickListener {
    final STNFCWizardBasicAddListPage page;

    BackgroundSelectItemClickListener(STNFCWizardBasicAddListPage page) {
        this.page = page;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        Logger.formatLog(">> STNFCWizardBasicAddListPage::onItemClick()");
        // position indexes iconResIds directly, so the grid must list its icons in the same order
        // as that array.
        page.selectedIconIndex = position;
        page.iconButton.setBackgroundResource(page.iconResIds[position]);// 배경이미지변경
    }
}
