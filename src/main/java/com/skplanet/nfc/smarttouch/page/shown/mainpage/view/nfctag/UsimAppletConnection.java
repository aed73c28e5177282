/*
 * Connects the secure element manager's callbacks to NfcTagView. When the applet perso service
 * binds, view.persoState chooses a status check, an issue or a delete request sent through
 * view.perso. Dispatch callbacks pass progress to the view. Results update a stored boolean flag,
 * the view's state fields and UI, and show a toast or a dialog. view.perso and view.persoState
 * must be set before the service connects, because onServiceConnected reads both.
 */
package com.skplanet.nfc.smarttouch.page.shown.mainpage.view.nfctag;

import android.widget.Toast;

import com.cysanix.smarttouch.sem.SEManagerConnection;
import com.cysanix.smarttouch.sem.tools.common.APIResultCode;
import com.cysanix.smarttouch.sem.tools.common.APITypeCode;
import com.cysanix.smarttouch.sem.tools.dao.SEMDispatchData;
import com.cysanix.smarttouch.sem.tools.dao.SEMResultData;
import com.skplanet.nfc.smarttouch.AppRegistry;
import com.skplanet.nfc.smarttouch.R;
import com.skplanet.nfc.smarttouch.common.cache.SharedPrefManager;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.page.STAlertPage;
import com.skplanet.nfc.smarttouch.page.STPage;

final class UsimAppletConnection extends SEManagerConnection {

	/**
	 * Shared with the view: perso, persoState and context are read here, while state, m_bInitUI
	 * and the UI are written.
	 */
	final NfcTagView view;

	UsimAppletConnection(NfcTagView nfcTagView) {
		view = nfcTagView;
	}

	/**
	 * Passes the dispatched status on to the view.
	 */
	@Override
	public final void onDispatchAPI(SEMDispatchData semdispatchdata) {
		Logger.formatLog(">> STNFCTagView::onDispatchAPI()");
		Logger.formatLog((new StringBuilder("++ dispatch.getStatus() : "))
				.append(semdispatchdata.getStatus()).toString());
		Logger.log("++ dispatch.getMessage()", semdispatchdata.getMessage());
		// The dispatch status string goes to the view as progress text without parsing, under the
		// same code 3 that onServiceConnected uses when a request starts.
		view.updateProgress(3, semdispatchdata.getStatus());
	}

	/**
	 * Handles the result of a status check, issue or delete request for the
	 * USIM tag applet.
	 * 
	 * @param semresultData
	 *            result holding the API type, result code and data
	 */
	@Override
	public final void onResultAPI(SEMResultData semresultData) {
		Logger.formatLog(">> STNFCTagView::onResultAPI()");
		String statusText;
		APITypeCode typeCode = semresultData.getType();
		Logger.formatLog((new StringBuilder(
				"++ STNFCTagView::onResultAPI - typeCode[")).append(
				typeCode.getMethodName()).append("]").toString());
		APIResultCode resultCode = semresultData.getResultCode();
		Logger.formatLog((new StringBuilder(
				"++ STNFCTagView::onResultAPI - resultCode[")).append(
				resultCode.getCode()).append(", ").append(
				resultCode.getMessage()).append("]").toString());
		Object resultData = semresultData.getData();
		Logger.formatLog((new StringBuilder(
				"++ STNFCTagView::onResultAPI - resultData[")).append(
				resultData).append("]").toString());
		// Built once as "[code, message]" and appended to each failure toast or dialog below; for
		// example, code 5 with message X gives "[5, X]".
		statusText = (new StringBuilder("[")).append(resultCode.getCode())
				.append(", ").append(resultCode.getMessage()).append("]")
				.toString();
		if (APITypeCode.APPLET_PERSO_GET_FIRST_PERSO_STATUS.equals(typeCode)) {
			// exist stays false unless a successful check returns exactly the text INSTALLED; any
			// other state, a null result or a failed call stores false and shows the not-issued
			// UI.
			boolean exist = false;
			if (APIResultCode.SUCCESS.equals(resultCode))
			{
				String state = (String) resultData;
				Logger.formatLog((new StringBuilder(
						"++ STNFCTagView::onResultAPI() state[")).append(state)
						.append("]").toString());
				if (resultData != null && state.equals("INSTALLED")) {
					exist = true;
					view.state = 1;
				}
				// A successful check clears m_bInitUI, so later resumes use the stored flag. A failed
				// check sets it, and so do a failed issue and a failed delete below.
				view.m_bInitUI = false;
			} else {
				Toast.makeText(
						view.context,
						(new StringBuilder(
								"USIM 태그 서비스 발급 확인을 실패하였습니다 ")).append(
								statusText).toString(), 0).show();
				view.m_bInitUI = true;
			}
			// The flag is written on both outcomes, so a failed check also replaces an earlier
			// true with false.
			AppRegistry.getSharedPrefManager().setSharedBoolean(
					"SHAREKEY_EXIST_USIM_TAG", exist);
			view.changeUI(exist);
		} else if (APITypeCode.APPLET_PERSO_REQUEST_ISSUE_APPLET
				.equals(typeCode)) {
			if (APIResultCode.SUCCESS.equals(resultCode)) {
				// On success the stored flag, view.state and the UI all switch to issued; failure
				// leaves them as they were and shows a dialog instead.
				AppRegistry.getSharedPrefManager().setSharedBoolean(
						"SHAREKEY_EXIST_USIM_TAG", true);
				view.state = 1;
				view.changeUI(true);
				Toast.makeText(view.context, "USIM 태그 서비스 발급이 완료되었습니다",
						Toast.LENGTH_SHORT).show();
			} else {
				// Failure sets m_bInitUI and shows a one-button dialog with the issue error string
				// followed by statusText; the context must be both an STAlertPage and an STPage,
				// or the casts throw.
				view.m_bInitUI = true;
				((STAlertPage) view.context).showMsgDialogWithCancel(
						(STPage) view.context,
						view.context.getString(R.string.info_title), (new StringBuilder(
								String.valueOf(view.context
										.getString(R.string.sem_error_usim_applet_issue)))).append(statusText)
								.toString(),
						view.context.getString(R.string.ok), null, null,
						null, null);
			}
		} else if (APITypeCode.APPLET_PERSO_REQUEST_DELETE_APPLET.equals(typeCode)) {
			// Delete success stores false and shows the not-issued UI; failure follows the issue
			// branch, using the delete error string.
			if (APIResultCode.SUCCESS.equals(resultCode)) {
				AppRegistry.getSharedPrefManager().setSharedBoolean(
						"SHAREKEY_EXIST_USIM_TAG", false);
				view.changeUI(false);
				Toast.makeText(view.context, "USIM 태그 서비스 삭제가 완료되었습니다",
						Toast.LENGTH_SHORT).show();
			} else {
				view.m_bInitUI = true;
				((STAlertPage) view.context).showMsgDialogWithCancel(
						(STPage) view.context,
						view.context.getString(R.string.info_title), (new StringBuilder(
								String.valueOf( view.context
										.getString(R.string.sem_error_usim_applet_delete))))
								.append(statusText).toString(), view.context
								.getString(R.string.ok), null, null, null, null);
			}
		}
		// The progress dialog closes after every result, including types not matched above.
		view.setProgressBar(2);
	}

	/**
	 * Once the applet perso service is bound, sends the pending request
	 * (status check, issue or delete).
	 * 
	 * @param compId
	 *            id of the connected component
	 */
	@Override
	public final void onServiceConnected(String compId) {
		Logger.formatLog(">> STNFCTagView::onServiceConnected");
		Logger.formatLog("++ compId=" + compId);
		// Only the APPLET_PERSO component triggers a request, and only when view.perso is set; a
		// persoState other than 48, 49 or 50 sends nothing.
		if ("APPLET_PERSO".equals(compId)) {
			if (view.perso == null) {
				Logger.logVerbose("-- returned m_objPerso is null!!");
				return;
			}
			switch (view.persoState) {
			case 48:{
					Logger.formatLog("++ STNFCTagView::onServiceConnected - getFirstPersoStatus");
					view.perso.getFirstPersoStatus("D2760000850101");
					break;
				}
			case 49:{
				Logger.formatLog("++ STNFCTagView::onServiceConnected - requestIssueApplet");
				// Issue and delete reset the progress text to "0" before sending, unlike the
				// status check; dispatch callbacks then update it.
				view.updateProgress(3, "0");
				view.perso.requestIssueApplet("D2760000850101", "100");
				break;
				}
				case 50:{
					Logger.formatLog("++ STNFCTagView::onServiceConnected - requestDeleteApplet");
					view.updateProgress(3, "0");
					view.perso.requestDeleteApplet("D2760000850101", "100");
					break;
				}
			}

		}
	}

	/**
	 * Resets the UI when the service drops during a status check.
	 */
	@Override
	public final void onServiceDisconnected(String compId, int resultCode) {
		Logger.formatLog(">> STNFCTagView::onServiceDisconnected()");
		Logger.formatLog((new StringBuilder(
				"++ compId=")).append(compId).toString());
		Logger.formatLog((new StringBuilder(
				"++ state=")).append(resultCode).toString());
		if ("APPLET_PERSO".equals(compId)) {
			if (view.perso == null) {
				Logger.logVerbose("-- returned m_objPerso is null!!");
				return;
			}
			// A dropped connection affects only the status check, where the UI falls back to not
			// issued; during an issue or delete the UI is left as it was.
			switch (view.persoState) {
			case 48: {
				view.changeUI(false);
				break;
			}
			}
		}
	}

}
