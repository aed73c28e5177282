/*
 * Runnable that rebuilds the USIM manage page by calling its updateUsimManagePage when run.
 */
package com.skplanet.nfc.smarttouch.page.shown;

final class UsimManageRefreshTask implements Runnable {
    final STNFCUsimManagePage page;

    UsimManageRefreshTask(STNFCUsimManagePage page) {
        this.page = page;
    }

    @Override
    public final void run() {
        page.updateUsimManagePage();
    }
}
