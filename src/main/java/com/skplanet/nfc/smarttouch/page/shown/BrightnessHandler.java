/*
 * Closes the brightness screen when it receives a message whose what code is 1; every message then
 * also goes on to the default Handler handling.
 */
package com.skplanet.nfc.smarttouch.page.shown;

import android.os.Handler;
import android.os.Message;

final class BrightnessHandler extends Handler {

    final STNFCBrightness brightness;

    BrightnessHandler(STNFCBrightness brightness) {
        this.brightness = brightness;
    }

    @Override
    public final void handleMessage(Message message) {
        if (message.what == 1) {
            brightness.finish();
        }
        super.handleMessage(message);
    }
}
