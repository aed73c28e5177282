/*
 * Completes the my-app loading on the handler's thread. On message 0 the shown list is replaced by
 * myAppItems, the loading panel fades out and the list panel fades in. Any default app is then
 * scrolled to and checked.
 */
package com.skplanet.nfc.smarttouch.page.shown;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.skplanet.nfc.smarttouch.R;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.common.util.UiUtil;
import com.skplanet.nfc.smarttouch.model.WizardMyAppData;

final class MyAppHandler extends Handler {
    final STNFCWizardBasicMyAppPage page;

    MyAppHandler(STNFCWizardBasicMyAppPage page) {
        this.page = page;
    }

    @Override
    public final void handleMessage(Message msg) {
        Logger.formatLog(">> STNFCWizardBasicMyAppPage::handleMessage()");
        Logger.formatLog("++ msg.what="+msg.what);
        // Only message 0 does this work; other values go to the base handler alone.
        if (msg.what == 0) {
            page.appItems.clear();
            page.appItems.addAll(page.myAppItems);
            page.adapter.notifyDataSetChanged();

            UiUtil.setAlphaAnimation(page, page.findViewById(R.id.PAGE_MYAPP_LL_APP_CHOICE_LOAD), false);
            page.findViewById(R.id.PAGE_MYAPP_LL_APP_CHOICE_LOAD).setVisibility(View.GONE);

            UiUtil.setAlphaAnimation(page, page.findViewById(R.id.PAGE_MYAPP_LL_APP_CHOICE_LIST), true);
            page.findViewById(R.id.PAGE_MYAPP_LL_APP_CHOICE_LIST).setVisibility(View.VISIBLE);

            // defaultIndex -1 means no app is preselected; any other value must index appItems,
            // which now hold the copied myAppItems.
            if (page.defaultIndex != -1) {
                page.listView.setSelectionFromTop(page.defaultIndex, 0);

                WizardMyAppData itemData = (WizardMyAppData) page.appItems.get(page.defaultIndex);
                itemData.setChecked(true);
                page.selectedIndex = page.defaultIndex;
            }
        }
        super.handleMessage(msg);
    }
}
