/*
 * Routes messages posted to the page's Handler to the matching update method on the owning page,
 * chosen by message.what, with arg1 or obj as the payload. Messages are dropped once the app
 * reports it is exiting. Removal and image updates run while holding the data manager's handler as
 * a lock. Any exception from a cast or a page method is logged and swallowed, so one bad message
 * does not stop the message loop.
 */
package com.skplanet.nfc.smarttouch.page;

import android.os.Handler;
import android.os.Message;

import com.skplanet.nfc.smarttouch.AppRegistry;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.core.BaseData;
import com.skplanet.nfc.smarttouch.info.ErrorData;
import com.skplanet.nfc.smarttouch.info.ImageData;

final class PageMessageHandler extends Handler {

    final STHandlePage page;

    PageMessageHandler(STHandlePage paramPage) {
        page = paramPage;
    }

    /**
     * <<**************************************************** Override 메소드 ****************************************************>>
     */

    @Override
    public final void handleMessage(Message message) {
        Logger.formatLog(">> STHandlePage::handleMessage()");

        // Late messages that arrive after exit is reported are discarded with only a log line.
        if (AppRegistry.isExit()) {
            Logger.formatLog("++ STApp.isExit()=" + AppRegistry.isExit());
            Logger.formatLog("-- return");
        } else {
            int what = message.what;
            int arg1 = message.arg1;
            Object obj = message.obj;

            try {
                // If the data manager is null this throws before any case runs, and the catch logs
                // it; a null handler only makes cases 0 and 2 fail.
                Handler handle = AppRegistry.getDataManager().getHandler();

                switch (what) {
                    case -1:
                        // obj must be the type each case casts to; a wrong type throws
                        // ClassCastException, which the catch logs.
                        page.onChangeError((ErrorData) obj);
                        break;

                    case 0:
                        // Locks the same handler object the data manager exposes, so these updates
                        // do not interleave with other code that synchronizes on it.
                        synchronized (handle) {
                            page.onAppRemoved((BaseData) obj);
                        }
                        break;

                    case 2:
                        synchronized (handle) {
                            page.onChangeImage3((ImageData) obj);
                        }
                        break;

                    case 3:
                        page.onChangeLoadingBar3(arg1);
                        break;

                    case 4:
                        page.changeLoadingBar(arg1, (String) obj);
                        break;

                    case 5:
                        page.showToastDelayed("서버 인증서가 유효하지 않습니다.", 0);
                        break;

                    // Codes without a case, including 1, are ignored.
                    default:
                        break;
                }
            } catch (Exception e) {
                Logger.logException(e);
            }
        }
    }
}
