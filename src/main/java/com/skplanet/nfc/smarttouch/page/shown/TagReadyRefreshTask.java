/*
 * Runnable that, when run, calls initSecureElement on the tag ready page.
 */
package com.skplanet.nfc.smarttouch.page.shown;

final class TagReadyRefreshTask implements Runnable {

    final STNFCWizardTagReadyPage page;

    TagReadyRefreshTask(STNFCWizardTagReadyPage page) {
        this.page = page;
    }

    @Override
    public final void run() {
        page.initSecureElement();
    }
}
