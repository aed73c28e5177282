package com.skplanet.nfc.smarttouch.page.shown;

import com.skplanet.nfc.smarttouch.common.manager.InstalledAppManager;

/**
 * Runs createMyAppData off the UI thread and notifies handler4 only when isReqPid is true.
 */
final class MyAppLoadThread extends Thread {
    final STNFCWizardBasicMyAppPage page;

    MyAppLoadThread(STNFCWizardBasicMyAppPage page) {
        this.page = page;
    }

    @Override
    public final void run() {
        page.createMyAppData();
        if (InstalledAppManager.isReqPid()) {
            // eventCount is incremented on this thread while it is read as the message code.
            page.handler4.sendEmptyMessage(page.eventCount++);
        }
    }
}
