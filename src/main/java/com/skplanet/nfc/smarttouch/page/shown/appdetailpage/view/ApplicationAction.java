/*
 * Enumeration of application actions; NOP_APPLICATION is its only constant.
 */
package com.skplanet.nfc.smarttouch.page.shown.appdetailpage.view;

public enum ApplicationAction {
    NOP_APPLICATION

}
