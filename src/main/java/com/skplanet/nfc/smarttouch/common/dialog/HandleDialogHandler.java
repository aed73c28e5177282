/*
 * Delivers the Messages HandleDialog posts, on the Looper it was created on, and dispatches each
 * by its what code. Once AppRegistry reports exit, every message is dropped at delivery, including
 * ones queued earlier. Data and image updates run while holding the monitor of the DataManager's
 * handler object, so they never overlap other code synchronized on that object; error and loading
 * changes take no lock. Any exception from a callback is caught and logged.
 */
package com.skplanet.nfc.smarttouch.common.dialog;

import android.os.Handler;
import android.os.Message;

import com.skplanet.nfc.smarttouch.AppRegistry;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.core.BaseData;
import com.skplanet.nfc.smarttouch.info.ErrorData;
import com.skplanet.nfc.smarttouch.info.ImageData;

final class HandleDialogHandler extends Handler {
    final HandleDialog dialog;

    HandleDialogHandler(HandleDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public final void handleMessage(Message msg) {
        Logger.log(">> STHandleDialog::handleMessage()");
        if (AppRegistry.isExit()) {
            Logger.log("++ STApp.isExit()=" + AppRegistry.isExit());
            Logger.log("-- return");
            return;
        }

        int msgId = msg.what;
        int data1 = msg.arg1;
        Object obj = msg.obj;

        try {
            Handler stateH = AppRegistry.getDataManager().getHandler();
            switch (msgId) {
                case 0: // 데이터 변경
                    synchronized (stateH) {
                        dialog.onAppRemoved((BaseData) obj);
                    }
                    break;
                case 2: // 이미지 변경
                    synchronized (stateH) {
                        dialog.onChangeImage2((ImageData) obj);
                    }
                    break;
                case -1: // 에러
                    dialog.onChangeError((ErrorData) obj);
                    break;
                case 3: // Loading Bar Show/Hide
                    dialog.onChangeLoadingBar(data1);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }
}
