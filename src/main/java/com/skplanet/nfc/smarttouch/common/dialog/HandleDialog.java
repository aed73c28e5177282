/*
 * Turns app callbacks for data, errors, tag images and loading status into Messages on its own
 * HandleDialogHandler, which later calls back into this dialog on the handler's thread. The
 * handler is built with Handler's no-argument constructor, so it is bound to the Looper of the
 * thread that constructs the dialog. Message codes pair up as 0 with onAppRemoved, 2 with
 * onChangeImage2, -1 with onChangeError and 3 with onChangeLoadingBar. An error that needs
 * attention ends in a retry prompt on the owning page, after which this dialog dismisses itself.
 */
package com.skplanet.nfc.smarttouch.common.dialog;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.skplanet.nfc.smarttouch.R;
import com.skplanet.nfc.smarttouch.common.cache.ErrorManager;
import com.skplanet.nfc.smarttouch.common.callback.AppEventListener;
import com.skplanet.nfc.smarttouch.common.util.StringUtil;
import com.skplanet.nfc.smarttouch.common.util.SystemUtil;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.core.BaseData;
import com.skplanet.nfc.smarttouch.info.ErrorData;
import com.skplanet.nfc.smarttouch.info.ImageData;
import com.skplanet.nfc.smarttouch.page.STAlertPage;
import com.skplanet.nfc.smarttouch.page.STPage;
import com.skplanet.nfc.smarttouch.page.shown.STLoadingView;

public class HandleDialog extends BaseDialog implements AppEventListener {
    /**
     * Looked up in the constructor; if that lookup gave null, onChangeLoadingBar looks it up again
     * before starting or stopping it.
     */
    protected STLoadingView loadingView = null;
    protected Handler handler = null;

	//------------------------------------------------------------------
	// private
	//------------------------------------------------------------------
    private STPage page = null;

    public HandleDialog(STPage context) {
        super(context);
        Logger.log(">> STHandleDialog::STHandleDialog(context, theme)");
        this.page = context;

        loadingView = (STLoadingView) findViewById(R.id.PAGE_COMMON_VW_LOADING);
        handler = new HandleDialogHandler(this);
    }
    @Override
    void makeContentUI(View mRootLayout, DialogBuilder builder) {
        Logger.log(">> STHandleDialog::makeContentUI()");
    }

    @Override
    public final void onAppEvent(BaseData baseData) {
    	Logger.log(">> STHandleDialog::postChangeData()");

        // Each posting method catches and logs any exception, so a failure to queue the message
        // never reaches the caller of the callback.
        try {
	        Message message = handler.obtainMessage();
	        message.what = 0;
	        message.obj = baseData;
	        handler.sendMessage(message);

	        SystemUtil.sleep2(1L);
        } catch (Exception e) {
            Logger.logException(e);
		}
    }

    @Override
    public final void onErrorEvent(ErrorData errorData) {
    	Logger.log(">> STHandleDialog::postChangeError()");

        try {
	        Message message = handler.obtainMessage();
	        message.what = -1;
	        message.obj = errorData;
	        handler.sendMessage(message);
	        SystemUtil.sleep2(1L);
        } catch (Exception e) {
            Logger.logException(e);
		}
    }

    @Override
    public final void onStatus(int type) {
    	Logger.log(">> STHandleDialog::postChangeLoadingBar()");
    	try {
	        Message message = handler.obtainMessage();
	        message.what = 3;
	        message.arg1 = type;

	        // Type 1 first removes every pending what-3 message, starts and stops alike, then
	        // queues the start after 100 ms; type 2 queues the stop after 500 ms; other types send
	        // nothing. Example: a 2 followed by a 1 within 500 ms cancels the queued stop, so
	        // loading keeps running, while a 1 followed by a 2 runs the start at 100 ms and the
	        // stop at 500 ms.
	        switch (type) {
			case 1:
                handler.removeMessages(3);
		        handler.sendMessageDelayed(message, 100L);
				break;
			case 2:
		        handler.sendMessageDelayed(message, 500L);
				break;
			default:
				break;
			}

	        SystemUtil.sleep2(1L);
        } catch (Exception e) {
            Logger.logException(e);
		}
    }

    @Override
    public final void onTagDataEvent(ImageData image) {
    	Logger.log(">> STHandleDialog::postChangeImage()");
    	try {
	        Message message = handler.obtainMessage();
	        message.what = 2;
	        message.obj = image;
	        handler.sendMessage(message);
	        SystemUtil.sleep2(1L);
    	} catch (Exception e) {
    		Logger.logException(e);
		}
    }


    /**
     * handler 메소드 onChangeData()
     *
     * @param baseData
     */
    @Override
    public final void onAppRemoved(BaseData baseData) {
    	Logger.log(">> STHandleDialog::onChangeData()");
        // A null baseData throws NullPointerException here, which HandleDialogHandler catches and
        // logs.
        baseData.dumpDefault();
    }

    /**
     * handler 메소드 onChangeError() 에러 핸들러
     *
     * @param errorData
     */
    public final void onChangeError(ErrorData errorData) {
    	Logger.log(">> STHandleDialog::onChangeError()");
        errorData.dumpDefault();

        // 에러코드 1000 이거나 성공인 경우에는 처리하지 않는다.
        if (errorData.getProtErrCode().equals("1000")
                  || errorData.isSuccess()) {
            return;
        }

        String message = errorData.getErrMsg();
        String title;

        // The first abnormal code decides the title, checked in order: network (nonzero), HTTP
        // (anything but 200), protocol (anything but 0000), then parse; ErrorManager text replaces
        // the message only when errorData carries none. Example: network 0, HTTP 404 and no
        // message give the HTTP title with [404] and ErrorManager.getHttpErrorMessage(404).
        if (errorData.getNetErrCode() != 0) {
            title = "\ub124\ud2b8\uc6cc\ud06c \uc5f0\uacb0 \uc624\ub958 [" + errorData.getNetErrCode() + "]";
            if (StringUtil.isNull(message)) {
                message = ErrorManager.getNetworkErrorMessage(errorData.getNetErrCode());
            }
        } else if (errorData.getHttpErrCode() != 200) {
            title = "\ub124\ud2b8\uc6cc\ud06c \uc5f0\uacb0 \uc624\ub958 [" + errorData.getHttpErrCode() + "]";
            if (StringUtil.isNull(message)) {
                message = ErrorManager.getHttpErrorMessage(errorData.getHttpErrCode());
            }
        } else if (!errorData.getProtErrCode().equals("0000")) {
            title = "\ub124\ud2b8\uc6cc\ud06c \uc5f0\uacb0 \uc624\ub958 [" + errorData.getProtErrCode() + "]";
            if (StringUtil.isNull(message)) {
                errorData.getProtErrCode();
                message = ErrorManager.getDataErrorMessage();
            }
        } else if (!errorData.getParseErrCode().equals("json parse error \"success\"")) {
            title = "\ub124\ud2b8\uc6cc\ud06c \uc5f0\uacb0 \uc624\ub958";
            message += errorData.getParseErrCode();
        } else {
            // Reached when the parse code also equals the literal above; the message is replaced
            // by a dump of all four codes instead of being appended to.
            title = "Unknown Error";

            message  = "Network Error=" + errorData.getNetErrCode() + "\r\n";
            message += "Http Error="    + errorData.getHttpErrCode() + "\r\n";
            message += "Protocol Error="+ errorData.getProtErrCode()+ "\r\n";
            message += "Parse Error="   + errorData.getParseErrCode()+ "\r\n\r\n";
        }

        // Each branch ends with the retry question from resources on a new line.
        message += "\r\n"+page.getString(R.string.dtmgr_retry_network);

        // The page given to the constructor must be an STAlertPage; otherwise this cast throws
        // ClassCastException, which HandleDialogHandler catches and logs, and no prompt appears.
        STAlertPage alertPage = (STAlertPage) page;

        // 다시 시도할까요?
        alertPage.showMsgDialogWithCancel(page, title, message,
                                               page.getString(R.string.ok),
                                               page.getString(R.string.cancel),
                                               new RetryClickListener(this),
                                               new CancelClickListener2(this), null);
        // Runs after the prompt is requested, so from here the prompt's OK (RetryClickListener) or
        // cancel (CancelClickListener2) decides what happens next.
        dismiss();
    }

    /**
     * handler 메소드 onChangeLoadingBar() Loading Bar Show/Hide 핸들러
     *
     * @param type
     */
    public final void onChangeLoadingBar(int type) {
        Logger.log(">> STHandleDialog::onChangeLoadingBar()");
        // Type 1 starts and type 2 stops the loading view, the same values onStatus
        // accepts.
        if (loadingView == null) {
            loadingView = (STLoadingView) findViewById(R.id.PAGE_COMMON_VW_LOADING);
        }
        switch (type) {
            case 1:
                loadingView.startLoading();
                break;
            case 2:
                loadingView.stopLoading();
                break;
            default:
                break;
        }
    }

    /**
     * handler 메소드 onChangeImage()
     *
     */
    public void onChangeImage2(ImageData image) {
        Logger.log(">> STHandleDialog::onChangeImage()");
        // A null image throws NullPointerException here, caught and logged by HandleDialogHandler.
        image.dumpDefault();
    }

    @Override
    public final void onFinished() {
    }

}
