/*
 * Handler that STHandleView.init creates, so it runs on the looper of the thread that called init.
 * It dispatches each message code to the owner view: 0 app data, -1 error, 2 image, 4 progress
 * dialog, 3 loading bar, 5 a fixed toast. Nothing is done once AppRegistry reports exit, and any
 * exception from a callback is logged instead of propagating.
 */
package com.skplanet.nfc.smarttouch.common.view;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.skplanet.nfc.smarttouch.AppRegistry;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.core.BaseData;
import com.skplanet.nfc.smarttouch.info.ErrorData;
import com.skplanet.nfc.smarttouch.info.ImageData;

final class HandleMessageHandler
extends Handler {

	final STHandleView owner;
	
	HandleMessageHandler(STHandleView owner) {
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		Logger.formatLog(">> STHandleView::handleMessage()");

		if (AppRegistry.isExit())
		{
			Logger.formatLog("++ STApp.isExit()=" + AppRegistry.isExit());
			Logger.formatLog("-- return");

			return;
		}

		int what = msg.what;
		int arg1 = msg.arg1;
		Object obj = msg.obj;

		try
		{
			Handler handler = AppRegistry.getDataManager().getHandler();

			switch (what)
			{
			case 0:
				// Data and image updates hold the lock of the data manager's handler object, so
				// they cannot run while other code synchronised on that object is running.
				synchronized (handler)
				{
					owner.onAppRemoved((BaseData)obj);
				}
				break;
			case -1:
				owner.onChangeError((ErrorData) obj);
				break;
			case 2:
				synchronized (handler)
				{
					owner.changeImage((ImageData)obj);
				}
				break;
			case 4:
				// Here arg1 selects the progress-dialog action and obj carries its text.
				owner.changeProgressBar(arg1, (String)obj);
				break;
			case 3:
				owner.changeLoadingBar(arg1);
				break;
			case 5:
				Toast.makeText(this.owner.alertPage, "서버 인증서가 유효하지 않습니다.", Toast.LENGTH_LONG).show();
				break;
			default:
				break;
			}

		} catch (Exception e) {
			Logger.logException(e);
		}
	}

}
