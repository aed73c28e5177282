/*
 * Connection callback for the secure element manager, used by the tag ready page. The dispatch,
 * result and disconnect callbacks only log. When the service connects for the SEIO component, it
 * runs the USIM write, delete or read step that matches the page's tag mode, then releases the
 * secure element.
 */
package com.skplanet.nfc.smarttouch.page.shown;

import com.cysanix.smarttouch.sem.SEManagerConnection;
import com.cysanix.smarttouch.sem.tools.common.APIResultCode;
import com.cysanix.smarttouch.sem.tools.dao.SEMDispatchData;
import com.cysanix.smarttouch.sem.tools.dao.SEMResultData;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;

final class TagConnectionCallback extends SEManagerConnection {

    final STNFCWizardTagReadyPage page;

    TagConnectionCallback(STNFCWizardTagReadyPage page) {
        this.page = page;
    }

    @Override
    public final void onDispatchAPI(SEMDispatchData dispatch) {
        Logger.formatLog(">> STNFCTagView::onDispatchAPI()");
        Logger.formatLog("++ dispatch.getStatus() : " + dispatch.getStatus());
        Logger.log("++ dispatch.getMessage()", dispatch.getMessage());
    }

    @Override
    public final void onResultAPI(SEMResultData result) {
        Logger.formatLog(">> STNFCTagView::onResultAPI()");
        Logger.formatLog(">> STNFCTagView::onResultAPI() typeCode["
                + result.getType().getMethodName() + "]");
        APIResultCode resultCode = result.getResultCode();
        Logger.formatLog(">> STNFCTagView::onResultAPI() resultCode["
                + resultCode.getCode() + ", " + resultCode.getMessage() + "]");
    }

    @Override
    public final void onServiceConnected(String compId) {
        Logger.formatLog(">> STNFCTagView::onServiceConnected");
        Logger.formatLog("++ compId=" + compId);

        // Connections for any other component id return at once, without running a step or
        // releasing the secure element.
        if ("APPLET_SEIO".equals(compId) == false) {
            return;
        }

        // With no SEIO object on the page, it returns before the mode step and before the release.
        if (page.seIo == null) {
        	Logger.logVerbose("-- returned m_objSEIO is null!!");
            return;
        }
        
        if(page.tagMode == TagMode.MODE_USIM_WRITE) {
        	STNFCWizardTagReadyPage.writeUsimTagData(page);
        }else if(page.tagMode == TagMode.MODE_USIM_DELETE) {
        	STNFCWizardTagReadyPage.deleteUsimTagData(page);
        }else if(page.tagMode == TagMode.MODE_USIM_READ) {
        	page.onUsimTagRead();
        }

        // Once both checks pass, the release runs for every tag mode, including non-USIM modes
        // where no step ran.
        page.releaseSecureElement();
    }

    @Override
    public final void onServiceDisconnected(String compId, int state) {
        Logger.formatLog(">> STNFCTagView::onServiceDisconnected()");
        Logger.formatLog("++ compId=" + compId);
        Logger.formatLog("++ state=" + state);
    }
}
