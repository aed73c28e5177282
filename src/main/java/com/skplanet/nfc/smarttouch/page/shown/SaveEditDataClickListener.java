/*
 * Saves the edited mode when the popup's button is pressed. The JobDialog's check data drives
 * saving the edit data, the basic check list and the setting list. The current page is then popped
 * and the add-mode page is pushed again with the same mode index.
 */
package com.skplanet.nfc.smarttouch.page.shown;

import com.skplanet.nfc.smarttouch.page.STPage;
import android.content.DialogInterface;
import android.os.Bundle;

import com.skplanet.nfc.smarttouch.AppRegistry;
import com.skplanet.nfc.smarttouch.common.dialog.JobDialog;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.model.WizardEditCheckData;

final class SaveEditDataClickListener implements DialogInterface.OnClickListener {
    final STNFCWizardBasicAddListPage page;

    SaveEditDataClickListener(STNFCWizardBasicAddListPage page) {
        this.page = page;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        WizardEditCheckData nCheckData = ((JobDialog) page.popupDialog).getCheckData();
        Logger.formatLog("++ nCheckData=" + nCheckData);
        // With no check data nothing is saved and the page stays open.
        if (nCheckData != null) {
            // Order: edit data first, then the check list, then the mode settings.
            page.saveEditData();

            STNFCWizardBasicAddListPage.saveBasicCheckList(nCheckData);
            page.saveSettingList(nCheckData);

            // Read back only to be logged; "asd" is the value logged when the key is not set.
            String sharedString = AppRegistry.getSharedPrefManager()
                    .getSharedString("SHAREKEY_BASIC_MODE_LIST", "asd");
            Logger.log(">> STNFCWizardBasicAddListPage::saveEditData()  --- " + sharedString);
            AppRegistry.getPageManager().popPage();
            Bundle nBundle = new Bundle();
            nBundle.putInt("BUNDLE_KEY_MODE_INDEX", page.addIndex);
            AppRegistry.getPageManager().pushPage(
                    page, STPage.PAGEID_NFCWB_ADD_MODE,
                    nBundle, 2);
        }
    }
}
