/*
 * FrameLayout base for page views that receives app events from whatever thread fires them. It
 * turns each event into a message for its HandleMessageHandler, which then calls the matching
 * method here on the handler's thread. init must be called before any event arrives: every post
 * uses the handler field, and until init runs a post throws and is only logged. The constructing
 * Context must be an STAlertPage, which supplies the strings, dialogs and loading view.
 */
package com.skplanet.nfc.smarttouch.common.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.skplanet.nfc.smarttouch.R;
import com.skplanet.nfc.smarttouch.common.cache.ErrorManager;
import com.skplanet.nfc.smarttouch.common.callback.AppEventListener;
import com.skplanet.nfc.smarttouch.common.dialog.ProgressDialog;
import com.skplanet.nfc.smarttouch.common.util.StringUtil;
import com.skplanet.nfc.smarttouch.common.util.SystemUtil;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.core.BaseData;
import com.skplanet.nfc.smarttouch.info.ErrorData;
import com.skplanet.nfc.smarttouch.info.ImageData;
import com.skplanet.nfc.smarttouch.page.STAlertPage;
import com.skplanet.nfc.smarttouch.page.shown.STLoadingView;

public class STHandleView extends FrameLayout implements AppEventListener
{

	/**
	 * Set by init and null before it.
	 */
	protected Handler handler = null;

	/**
	 * The hosting page, cast from the constructor's context; a context that is not an STAlertPage
	 * makes construction fail with ClassCastException.
	 */
	STAlertPage alertPage = null;

	public STHandleView(Context context) {

		super(context);

		Logger.formatLog(">> STHandleView::STHandleView(Context) ");

		alertPage = (STAlertPage) context;
	}

	public STHandleView(Context context, AttributeSet attrs) {

		super(context, attrs);

		Logger.formatLog(">> STHandleView::STHandleView(Context, AttributeSet) ");

		alertPage = (STAlertPage) context;
	}

	@Override
	public final void onStatus(int status)
	{
		Logger.formatLog(">> STHandleView::postChangeLoadingBar()");

		try
		{
			Message message = handler.obtainMessage();
			message.what = 3;
			message.arg1 = status;

			// Status 1 removes any queued loading-bar message and posts a start after 100 ms.
			// Status 2 posts a stop after 500 ms without removing anything, so a quick
			// start-then-stop still starts the bar and then stops it. Any other status posts
			// nothing.
			switch (status) {
			case 1:
				handler.removeMessages(3);
				handler.sendMessageDelayed(message, 100);
				break;
			case 2:
				handler.sendMessageDelayed(message, 500);
				break;
			default:
				break;
			}

			SystemUtil.sleep2(1);

		} catch (Exception e) {
			Logger.logException(e);
		}
	}

	/**
	 * Not final; the base implementation only dumps the data, and subclasses can override it to
	 * react.
	 */
	@Override
	public void onAppRemoved(BaseData data) {

		Logger.formatLog(">> STHandleView::onChangeData()");

		data.dumpDefault();

	}

	public void onChangeError(ErrorData errorData) {
		Logger.formatLog(">> STHandleView::onChangeError()");

		errorData.dumpDefault();

		if ( ! errorData.isSuccess() ) {

			String strErrTitle = "";
			String strErrMsg = errorData.getErrMsg();

			// The codes are checked in a fixed order, and only the first failing layer sets the
			// title: a non-zero network code, then an HTTP code other than 200, then a protocol
			// code other than "0000", then a parse code other than the expected marker. For
			// example, network 0 with HTTP 404 gives a title ending [404] and, when the error has
			// no message, the HTTP message for 404.
			if (errorData.getNetErrCode() != 0) {
				// Network Error
				strErrTitle = "네트워크 연결 오류 [" + errorData.getNetErrCode() + "]";

				if (StringUtil.isNull(strErrMsg)) {
					strErrMsg = ErrorManager.getNetworkErrorMessage(errorData.getNetErrCode());
				}
			} else if (errorData.getHttpErrCode() != 200) {
				// Http Error
				strErrTitle = "네트워크 연결 오류 [" + errorData.getHttpErrCode() + "]";

				if (StringUtil.isNull(strErrMsg)) {
					strErrMsg = ErrorManager.getHttpErrorMessage(errorData.getHttpErrCode());
				}
			} else if (errorData.getProtErrCode().equals("0000") == false) {
				// Protocol Error
				strErrTitle = "네트워크 연결 오류 [" + errorData.getProtErrCode() + "]";
	
				if (StringUtil.isNull(strErrMsg)) {
					errorData.getProtErrCode();
					strErrMsg = ErrorManager.getDataErrorMessage();
				}
			} else if (errorData.getParseErrCode().equals("json parse error \"success\"") == false) {
				// Parse Error
				strErrTitle = "네트워크 연결 오류";
				// For parse errors the parse code is appended to whatever message came with the
				// error.
				strErrMsg = strErrMsg + errorData.getParseErrCode();
			} else {
				// Unknown Error
				strErrTitle = "Unknown Error";
				strErrMsg = "Network Error=" + errorData.getNetErrCode() + "\r\n";
				strErrMsg += "Http Error=" + errorData.getHttpErrCode() + "\r\n";
				strErrMsg += "Protocol Error=" + errorData.getProtErrCode() + "\r\n";
				strErrMsg += "Parse Error=" + errorData.getParseErrCode() + "\r\n\r\n";
			}
	
			// Every branch ends with the retry prompt, matching the OK handler, which posts a
			// retry, and the Cancel handler, which may reset pages.
			strErrMsg += "\r\n" + alertPage.getString(R.string.dtmgr_retry_network);

			alertPage.showMsgDialogWithCancel(alertPage,
					strErrTitle, strErrMsg, 
					alertPage.getString(R.string.ok), 
					alertPage.getString(R.string.cancel), 
					new OkClickListener(this),
					new CancelClickListener(this),
					null);
		}
	}

	@Override
	public final void onTagDataEvent(ImageData imageData) {

		Logger.formatLog(">> STHandleView::postChangeImage()");

		try {
			Message message = handler.obtainMessage();
			// These codes must match the switch in HandleMessageHandler: 2 image, 0 data, -1
			// error, 5 toast, 3 loading bar.
			message.what = 2;
			message.obj = imageData;

			handler.sendMessage(message);
			SystemUtil.sleep2(1);

		} catch (Exception e) {
			Logger.logException(e);
		}
	}

	@Override
	public final void onAppEvent(BaseData data)
	{
		Logger.formatLog(">> STHandleView::postChangeData()");

		try
		{
			Message message = handler.obtainMessage();
			message.what = 0;
			message.obj = data;

			handler.sendMessage(message);
			SystemUtil.sleep2(1);

		} catch (Exception e) {
			Logger.logException(e);
		}
	}

	@Override
	public final void onErrorEvent(ErrorData errorData)
	{
		Logger.formatLog(">> STHandleView::postChangeError()");

		try
		{
			Message message = handler.obtainMessage();
			message.what = -1;
			message.obj = errorData;

			handler.sendMessage(message);
			SystemUtil.sleep2(1);

		} catch (Exception e) {
			Logger.logException(e);
		}
	}

	@Override
	public final void onFinished()
	{
		Logger.formatLog(">> STHandleView::onCertWarning()");
		
		try
		{
			Message message = handler.obtainMessage();
			// This message carries no data; the handler only shows its fixed long toast on the
			// page.
			message.what = 5;

			handler.sendMessage(message);
			SystemUtil.sleep2(1);

		} catch (Exception e) {
			Logger.logException(e);
		}
	}


	protected ProgressDialog progressDialog = null;

	public final void changeProgressBar(int type, String message)
	{
		Logger.formatLog(">> STHandleView::onChangeProgressBar() :: " + type);

		// Type 1 dismisses any open dialog and stores a new one showing message. Type 2 dismisses
		// the dialog but leaves the field set. Type 3 passes message to setCount.
		switch (type)
		{
			case 1:
			{
				if (progressDialog != null)
				{
					progressDialog.dismiss();
					progressDialog = null;
				}

				progressDialog = (ProgressDialog) alertPage.showMsgProgressDialog(alertPage, "", message);

				break;
			}

			case 2:
			{
				if (progressDialog != null)
				{
					progressDialog.dismiss();
				}

				break;
			}

			case 3:
			{
				if (progressDialog != null)
				{
					progressDialog.setCount(message);
				}

				break;
			}

			default:
				break;
		}
	}



	protected STLoadingView loadingView = null;
	
	public final void changeLoadingBar(int type)
	{
		Logger.formatLog(">> STHandleView::onChangeLoadingBar() :: " + type);

		// The loading view is looked up in the page once and cached; if the page has none, each
		// call looks again and then does nothing.
		if (loadingView == null) {

			loadingView = (STLoadingView) alertPage
					.findViewById(R.id.PAGE_COMMON_VW_LOADING);
		}

		if (loadingView != null) {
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
	}

	public void init(Context context) {

		Logger.formatLog(">> STHandleView::init() ");

		// A Handler made without a Looper binds to the calling thread's looper, so init must run
		// on a looper thread. Every event posted afterwards is handled on that thread.
		handler = new HandleMessageHandler(this);
	}

	public void changeImage(ImageData imageData)
	{
		Logger.formatLog(">> STHandleView::onChangeImage()");

		imageData.dumpDefault();
	}
	
	@Override
	public String toString() {
		// Returns an empty string instead of the default class-and-hash form.
		String name = "";
		return name;
	}

}
