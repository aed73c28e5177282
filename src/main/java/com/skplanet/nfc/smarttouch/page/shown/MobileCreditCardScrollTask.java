/*
 * Runnable that scrolls the page's description scroll view back to its top-left corner when run.
 */
package com.skplanet.nfc.smarttouch.page.shown;

final class MobileCreditCardScrollTask implements Runnable {
    final STNFCWizardBasicMobileCreditCardPage page;
    MobileCreditCardScrollTask(STNFCWizardBasicMobileCreditCardPage page) {
        this.page = page;
    }

    @Override
    public final void run() {
        page.descScroll.scrollTo(0, 0);
    }
}
