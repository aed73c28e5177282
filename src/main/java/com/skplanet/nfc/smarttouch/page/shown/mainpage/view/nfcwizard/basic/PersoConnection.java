/*
 * Receives callbacks from the SE manager service for the basic wizard view, and uses them to find
 * out whether a USIM tag service is present. When the "APPLET_PERSO" component connects, the
 * view's perso object is asked for its first personalization status. The answer arrives in
 * onResultAPI. There the result is turned into a flag, stored in shared preferences, applied to
 * the view's USIM tag button, and the layout is set up again. Dispatch and disconnect callbacks
 * only log. Results that arrive while the app is exiting, and results of any other API type,
 * change nothing.
 */
package com.skplanet.nfc.smarttouch.page.shown.mainpage.view.nfcwizard.basic;

import com.cysanix.smarttouch.sem.SEManagerConnection;
import com.cysanix.smarttouch.sem.tools.common.APIResultCode;
import com.cysanix.smarttouch.sem.tools.common.APITypeCode;
import com.cysanix.smarttouch.sem.tools.dao.SEMDispatchData;
import com.cysanix.smarttouch.sem.tools.dao.SEMResultData;
import com.skplanet.nfc.smarttouch.AppRegistry;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;

/**
 * SEM 연결 클래스
 */
final class PersoConnection extends SEManagerConnection {

	/********************************************************************************************************************************
	 *** *
	 *** FIELDS *
	 *** *
	 ********************************************************************************************************************************/
	/** NfcWizardBasicView */
	final NfcWizardBasicView basicView;

	/********************************************************************************************************************************
	 *** *
	 *** CONSTRUCTORS *
	 *** *
	 ********************************************************************************************************************************/
	/**
	 * @param nfcWizardBasicView
	 *            NfcWizardBasicView
	 */
	PersoConnection(NfcWizardBasicView nfcWizardBasicView) {
		// The view is shared with the result handler, which updates its button and layout, and
		// with the connect handler, which reads its perso field.
		this.basicView = nfcWizardBasicView;
	}

	@Override
	public void onDispatchAPI(SEMDispatchData dispatch) {
		Logger.formatLog(">> STNFCWizardBasicView::onDispatchAPI()");
		Logger.formatLog("++ dispatch.getStatus() : " + dispatch.getStatus());
		Logger.log("++ dispatch.getMessage()", dispatch.getMessage());
	}

	@Override
	public void onResultAPI(SEMResultData result) {
		Logger.formatLog(">> STNFCWizardBasicView::onResultAPI()");
		APITypeCode typeCode = result.getType();
		Logger.formatLog("++ STNFCWizardBasicView::onResultAPI() typeCode[" + typeCode.getMethodName() + "]");
		APIResultCode resultCode = result.getResultCode();
		Logger.formatLog("++ STNFCWizardBasicView::onResultAPI() resultCode[" + resultCode.getCode() + ", "
				+ resultCode.getMessage() + "]");
		Object resultData = result.getData();
		Logger.formatLog("++ STNFCWizardBasicView::onResultAPI() resultData[" + result.getData() + "]");

		String tempMsg = "[" + resultCode.getCode() + ", " + resultCode.getMessage() + "]";
		// Once the app is exiting, results are only logged, so no stale view is updated.
		if (AppRegistry.isExit()) {
			Logger.formatLog("++ STNFCWizardBasicView::onResultAPI() - SmartTouch is Exit");
		} else if (APITypeCode.APPLET_PERSO_GET_FIRST_PERSO_STATUS.equals(typeCode)) {
			boolean isExistUsimTag = false;
			if (APIResultCode.SUCCESS.equals(resultCode)) {
				String status = (String) resultData;
				Logger.formatLog("++ STNFCWizardBasicView::onResultAPI() state[" + status + "]");
				// Only a successful result whose data is the string "INSTALLED" sets the flag. Any
				// failure or other status leaves it false, and false is still saved and applied
				// below.
				if (resultData != null && status.equals("INSTALLED")) {
					isExistUsimTag = true;
				}
			} else {
				Logger.logVerbose("++ STNFCWizardBasicView::onResultAPI() - USIM 태그 서비스 발급 확인을 실패하였습니다 " + tempMsg);
			}
			// The flag is saved before the button is updated. Dropping the Perso reference comes
			// last, after this single status query has been answered.
			AppRegistry.getSharedPrefManager().setSharedBoolean("SHAREKEY_EXIST_USIM_TAG", isExistUsimTag);
			// The button follows the same flag that was just stored, so the preference and the
			// view agree.
			this.basicView.updateUsimTagButton(isExistUsimTag);

			// The layout is set up again after the button change, so it is built with the new USIM
			// tag state.
			this.basicView.setupLayout();
		}
	}

	@Override
	public void onServiceConnected(String compID) {
		Logger.formatLog(">> STNFCWizardBasicView::onServiceConnected");
		Logger.formatLog("++ compId=" + compID);
		// Only this component starts the status query. Connects of other components are logged and
		// ignored.
		if ("APPLET_PERSO".equals(compID)) {
			// The query goes through the view's perso field. If that field is null at connect
			// time, no query is made and onResultAPI never receives this status.
			if (this.basicView.perso == null) {
				Logger.logVerbose("-- returned m_objPerso is null!!");
				return;
			}

			// The request is asynchronous, and its answer comes back through onResultAPI with the
			// first-perso status type code.
			this.basicView.perso.getFirstPersoStatus("D2760000850101");
		}
	}

	@Override
	public void onServiceDisconnected(String compID, int reason) {
		Logger.formatLog(">> STNFCWizardBasicView::onServiceDisconnected()");
		Logger.formatLog("++ compId=" + compID);
		Logger.formatLog("++ state=" + reason);
	}
}
