/*
 * Page base that turns AppEventListener callbacks into messages on a Handler, so their work runs
 * on that handler's thread rather than the caller's. Each callback posts its own code: 0 for app
 * data, -1 for errors, 2 for tag images, 3 for loading status and 5 for finish. The handler is a
 * PageMessageHandler created at the end of onCreate. A callback that arrives before then throws
 * inside its try block, is logged, and the event is lost. The page also builds the shared error
 * popup from ErrorData and drives the loading view and the progress dialog.
 */
package com.skplanet.nfc.smarttouch.page;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.skplanet.nfc.smarttouch.R;
import com.skplanet.nfc.smarttouch.common.cache.ErrorManager;
import com.skplanet.nfc.smarttouch.common.callback.AppEventListener;
import com.skplanet.nfc.smarttouch.common.dialog.ProgressDialog;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.common.util.StringUtil;
import com.skplanet.nfc.smarttouch.common.util.SystemUtil;
import com.skplanet.nfc.smarttouch.core.BaseData;
import com.skplanet.nfc.smarttouch.info.ErrorData;
import com.skplanet.nfc.smarttouch.info.ImageData;
import com.skplanet.nfc.smarttouch.page.shown.STLoadingView;

public abstract class STHandlePage extends STAlertPage 
										implements AppEventListener {
	//=========================================================================================================
	// 변수 및 클래스 할당
	//=========================================================================================================
	protected Handler handler = null;
	public ImageView loadingImage = null;
	/**
	 * Looked up in onCreate and again in onChangeLoadingBar3 if it is still null.
	 */
	protected STLoadingView loadingView = null;
	/**
	 * Set by changeLoadingBar status 1. Status 2 dismisses it but keeps the reference.
	 */
	protected ProgressDialog loadingDialog = null;
	
    //=========================================================================================================
    // overriding methods
    //=========================================================================================================
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Logger.formatLog(">> STHandlePage::onCreate()");
		super.onCreate(savedInstanceState);

		loadingView = (STLoadingView)findViewById(R.id.PAGE_COMMON_VW_LOADING);
		loadingImage = (ImageView)findViewById(R.id.COMMON_LOADING);
		// Created last in onCreate, so every callback depends on onCreate having completed.
		handler = new PageMessageHandler(this);
	}
	@Override
	public void onRestart() {
		Logger.formatLog(">> STHandlePage::onRestart()");
		super.onRestart();
	}
	@Override
	protected void onStart() {
		Logger.formatLog(">> STHandlePage::onStart()");
		super.onStart();
	}
	@Override
	protected void onResume() {
		Logger.formatLog(">> STHandlePage::onResume()");
		super.onResume();
	}
	@Override
	protected void onPause() {
		Logger.formatLog(">> STHandlePage::onPause()");
		super.onPause();
	}
	@Override
	protected void onStop() {
		Logger.formatLog(">> STHandlePage::onStop()");
		super.onStop();
	}
	@Override
	protected void onDestroy() {
		Logger.formatLog(">> STHandlePage::onDestroy()");
		super.onDestroy();

	}
	
 //=========================================================================================================
 // extends & implements callback methods
 //=========================================================================================================
	
	/**
	 * 로딩바 상태 변경 메시지를 핸들러로 보낸다.
	 */
	@Override
	public final void onStatus(int status) {
		Logger.formatLog(">> STHandlePage::postChangeLoadingBar()");
		try {
			Message message = handler.obtainMessage();
			message.what = 3;
			message.arg1 = status;
			switch (status){
			case 1 :
				// Clears pending code-3 messages before posting. Example: a stop (2) at t=0 is
				// queued for t=500; a start (1) at t=50 removes it and posts for t=150, so the
				// stop is dropped.
				handler.removeMessages(3);
				handler.sendMessageDelayed(message, 100);
				break;
			case 2 :
				handler.sendMessageDelayed(message, 500);
				break;
			// For any other status the message is obtained but never sent.
			default :
				// Do nothing.
				break;
			}
			SystemUtil.sleep2(1);
		} catch (Exception e) {
			Logger.logException(e);
		}
	}
	/**
	 * 로딩 단계에 따른 로딩바 원형 다이얼로그 처리
	 */
	public final void changeLoadingBar(int status, final String comments) {
		// Status 1 replaces any open dialog with a new type-13 progress dialog. Status 2 dismisses
		// it. Status 3 updates its count, which needs status 1 to have run first or loadingDialog
		// is null.
		Logger.formatLog(">> STHandleView::onChangeLoadingBar() :: " + status);
		switch (status) {
		case 1:
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
			// The cast expects showMsgProgressDialog to return a ProgressDialog; any other
			// BaseDialog throws ClassCastException.
			loadingDialog = 
				(ProgressDialog)showMsgProgressDialog(this, "", comments);
			break;
		case 2:
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
			break;
		case 3:
			loadingDialog.setCount(comments);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 데이터 변경 메시지를 핸들러로 보낸다.
	 */
	@Override
	public void onAppEvent(final BaseData data) {
		Logger.formatLog(">> STHandlePage::postChangeData()");
		try {
			Message message = handler.obtainMessage();
			message.what = 0;
			// The BaseData travels in obj for the handler to read back.
			message.obj = data;
			handler.sendMessage(message);
			SystemUtil.sleep2(1);
		} catch (Exception e) {
			Logger.logException(e);
		}
	}
	
	/**
	 * 네트워크 오류등등..
	 */
	@Override
	public final void onErrorEvent(final ErrorData data) {
		Logger.formatLog(">> STHandlePage::postChangeError()");
		try {
			Message message = handler.obtainMessage();
			message.what = -1;
			message.obj = data;
			handler.sendMessage(message);
			SystemUtil.sleep2(1);
		} catch (Exception e) {
			Logger.logException(e);
		}
	}
	
	/**
	 * 이미지 변경 메시지를 핸들러로 보낸다.
	 */
	@Override
	public final void onTagDataEvent(final ImageData imageData) {
		Logger.formatLog(">> STHandlePage::postChangeImage()");
		try {
			Message message = handler.obtainMessage();
			message.what = 2;
			message.obj = imageData;
			handler.sendMessage(message);
			SystemUtil.sleep2(1);
		} catch (Exception e) {
			Logger.logException(e);
		}
	}
	
	public void onChangeLoadingBar3(int nLoadingType) {
		Logger.formatLog(">> STHandlePage::onChangeLoadingBar() :: " + nLoadingType);
		if (loadingView == null) {
			loadingView = (STLoadingView)findViewById(R.id.PAGE_COMMON_VW_LOADING);
		}
		if (loadingView != null) {
			switch (nLoadingType) {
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
	
	@Override
	public void onAppRemoved(BaseData data) {
		Logger.formatLog(">> STHandlePage::onChangeData()");
		// Only dumps the data; a null argument throws here.
		data.dumpDefault();
	}
	

	/**
	 * 공통 에러메시지팝업처리다. 
	 */
	public void onChangeError(final ErrorData errData) {
		Logger.formatLog(">> STHandlePage::onChangeError()");
		errData.dumpDefault();
		
		final String protErrCode = errData.getProtErrCode();
		// 1000 코드이거나 성공일때는 팝업 띄우지 않음.
		if(protErrCode.equals("1000") || errData.isSuccess()) {
			return;
		}
		
		/** 
		 * 서버오류코드에 대한 네트워크/프로토콜/데이터 오류
		 */
		String title, msg;
		// A server-supplied message wins; each branch below substitutes an ErrorManager text only
		// when StringUtil.isNull reports it empty.
		msg = errData.getErrMsg();
		
		/** 
		 * 네트워크 오류
		 */
		if (errData.getNetErrCode() != 0) {
			title = "네트워크 연결 오류 [" + errData.getNetErrCode() + "]";
			if (StringUtil.isNull(msg)) {
				msg = ErrorManager.getNetworkErrorMessage(errData.getNetErrCode());
			}
		} else {
			/** 
			 * http 오류 
			 */
			if (errData.getHttpErrCode() != 200) {
				title = "네트워크 연결 오류  [" + errData.getHttpErrCode() + "]";
				if (StringUtil.isNull(msg)) {
					msg = ErrorManager.getHttpErrorMessage(errData.getHttpErrCode());
				}
			} else {
				/**
				 *  데이터 프로토콜 오류 
				 */
				if (!errData.getProtErrCode().equals("0000")) {
					title = "네트워크 연결 오류 [" + errData.getProtErrCode() + "]";
					if (StringUtil.isNull(msg)) {
						errData.getProtErrCode();
						msg = ErrorManager.getDataErrorMessage();
					}
				} else {
					/**
					 * 파싱오류
					 */
					if (!errData.getParseErrCode().equals("json parse error \"success\"")) {
						title = "네트워크 연결 오류";
						msg += errData.getParseErrCode();
					} else {
						/**
						 * 그외 처리되지 않은 오류
						 */
						title = "Unknown Error";
						msg = "Network Error=" + errData.getNetErrCode() + "\r\n" + 
								"Http Error=" + errData.getHttpErrCode() + "\r\n" + 
								"Protocol Error=" + errData.getProtErrCode() + "\r\n" + 
								"Parse Error=" + errData.getParseErrCode() + "\r\n\r\n";
					}
				}
			}
		}

		// OK is bound to this page through HandlePageClickListener, and Cancel uses
		// NoopClickListener. The null last argument leaves back-key cancel without a listener.
		final DialogInterface.OnClickListener onOk = new HandlePageClickListener(this);
		final DialogInterface.OnClickListener onCancel = new NoopClickListener(this);
		// The retry prompt is appended to the message in every branch.
		msg += "\r\n" + getString(R.string.dtmgr_retry_network);
		showMsgDialogWithCancel(this, title, msg, getString(R.string.ok), getString(R.string.cancel), onOk, onCancel, null);
	}
	/**
	 * 이미지 데이터를 덤프한다.
	 */
	public void onChangeImage3(final ImageData imageData) {
		Logger.formatLog(">> STHandlePage::onChangeImage()");
		// Only dumps the image data for logging.
		imageData.dumpDefault();
	}
	
	/**
	 * 인증서 경고 메시지를 핸들러로 보낸다.
	 */
	@Override
	public final void onFinished() {
		Logger.formatLog(">> STHandlePage::onCertWarning()");
		try {
			Message message = handler.obtainMessage();
			// Code 5 carries no payload; the handler acts on the code alone.
			message.what = 5;
			handler.sendMessage(message);
			SystemUtil.sleep2(1);
			
		} catch (Exception e) {
			Logger.logException(e);
		}
	}


}
