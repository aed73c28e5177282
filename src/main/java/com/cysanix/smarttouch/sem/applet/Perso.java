/*
 * Exposes four asynchronous applet requests on one shared component: query first perso status,
 * post second perso result, and request applet issue or deletion. Each request checks its
 * arguments and the stored app key and nop key, then the component state, smartcard and
 * permissions. It then hands a network worker to the worker pool with this object as listener and
 * returns. A check failure is mapped to an APIResultCode and posted through m_oHandler as a
 * failure result. Workers report back through onDispatchFromWorker and onTerminateFromWorker,
 * which post the listener callbacks the same way.
 */
package com.cysanix.smarttouch.sem.applet;

import sdk.core.util.common.DebugLog;

import android.content.Context;

import com.cysanix.smarttouch.sem.AbstractSEM;
import com.cysanix.smarttouch.sem.tools.common.APIResultCode;
import com.cysanix.smarttouch.sem.tools.common.APITypeCode;
import com.cysanix.smarttouch.sem.tools.common.STIllegarAidPermissionException;
import com.cysanix.smarttouch.sem.tools.common.STIllegarAppKeyException;
import com.cysanix.smarttouch.sem.tools.common.STIllegarCompPermissionException;
import com.cysanix.smarttouch.sem.tools.common.STIllegarNopKeyException;
import com.cysanix.smarttouch.sem.tools.common.STIllegarSmartCardException;
import com.cysanix.smarttouch.sem.tools.common.STIllegarStateException;
import com.cysanix.smarttouch.sem.tools.dao.SEMAppInfo;
import com.cysanix.smarttouch.sem.tools.dao.SEMResultData;
import com.cysanix.smarttouch.sem.tools.network.AbstractWorker.OnWorkerListener;
import com.cysanix.smarttouch.sem.tools.network.WorkerPoolExecutor;
import com.cysanix.smarttouch.sem.tools.network.sems.WorkerToGetFirstPersoStatus;
import com.cysanix.smarttouch.sem.tools.network.sems.WorkerToPostSecondPersoResult;
import com.cysanix.smarttouch.sem.tools.network.sems.WorkerToRequestDeleteApplet;
import com.cysanix.smarttouch.sem.tools.network.sems.WorkerToRequestIssueApplet;

/**
 * Applet Perso에 접근하기 위한 클래스입니다.
 *
 */
public class Perso extends AbstractSEM implements OnWorkerListener {

	/** SmartTouch의 SDK Component ID */
	public static final String COMPONENT_ID = "APPLET_PERSO";
	
	/**
	 * Created on the first getInstance call and returned unchanged on every later call.
	 */
	private static Perso sInstance = null;

	/**
	 * Private, so within this class instances come only from getInstance, which always passes
	 * COMPONENT_ID.
	 */
	private Perso(final Context context, final String compId) {
		super(context, compId);

		DebugLog.debug(">> Perso()");
		DebugLog.debug("++ context : [%s]", context);
		DebugLog.debug("++ compId : [%s]", compId);
	}

	/**
	 * Runs the component-level checks that every request needs: repository present, state
	 * connected, smartcard available, and component permission granted. It also refreshes
	 * m_oSmartcard from the repository, and the issue and delete requests later pass that field to
	 * their workers.
	 */
	private void checkPrerequisites() 
			throws STIllegarCompPermissionException, STIllegarSmartCardException, STIllegarStateException {

		DebugLog.debug(">> beforeExecute()");

		// Checked first because the following lines dereference the repository.
		if (m_oGlobalRepository == null) {
			throw new STIllegarStateException("***** component state is not connected !!");
		}

		// Stored in the field rather than a local so that later worker construction can read it
		// after this method returns.
		m_oSmartcard = m_oGlobalRepository.getISmartcard();

		// 50: connected state
		if (getState() != 50) {
			throw new STIllegarStateException("***** component state is not connected !!");
		}

		if (m_oSmartcard == null) {
			throw new STIllegarSmartCardException("***** smartcard is not available !!");
		}

		// Declared to raise STIllegarCompPermissionException, which the callers map to
		// ERROR_COMPONENT_PERMISSION_FAIL.
		m_oGlobalRepository.checkPermissionComponents(getCompID());
	}

	/**
	 * Adds a per-applet permission check on top of checkPrerequisites. It is used by
	 * postSecondPersoResult, requestDeleteApplet and requestIssueApplet, while getFirstPersoStatus
	 * calls checkPrerequisites directly.
	 */
	private void checkAppletPermissions(final String aid) 
			throws STIllegarAidPermissionException, STIllegarCompPermissionException, STIllegarSmartCardException, STIllegarStateException {

		DebugLog.debug(">> beforeExecute()");

		checkPrerequisites();

		// Runs last, so an AID permission failure is reported only once all component checks have
		// passed.
		m_oGlobalRepository.checkPermissionApplets(aid);
	}

	/**
	 * Perso 인스턴스를 반환합니다.
	 * 
	 * @param context
	 *			Context
	 * @return Perso 인스턴스
	 */
	public static Perso getInstance(final Context context) {
		DebugLog.debug(">> getInstance()");
		DebugLog.debug("++ context : [%s]");
		// The context matters only on the first call; later calls return the existing instance
		// whatever context they pass.
		if (sInstance == null) {
			sInstance = new Perso(context, COMPONENT_ID);
		}

		return sInstance;
	}

	@Override
	public final void finalize() {
		DebugLog.debug(">> finalize()");
	}

	/**
	 * <p>대상 Applet의 1차 Perso 상태를 조회합니다.</p>
	 * <p>결과는 onResultAPI()를 통해 전달받게 됩니다.</p>
	 * 
	 * @param aid 대상 Applet의 AID(Applet Instance ID)
	 */ 
	public void getFirstPersoStatus(final String aid) {

		DebugLog.debug(">> getFirstPersoStatus()");
		DebugLog.debug("++ aid : [%s]", aid);

		// Remains SUCCESS unless a catch replaces it. The finally block posts a failure only when
		// it changed, so a dispatched request reports solely through onTerminateFromWorker.
		APIResultCode eRet = APIResultCode.SUCCESS;

		try {

			// Checks run in a fixed order and the first failure wins. For example, a null aid with
			// a missing app key yields ERROR_INVALID_PARAM, not ERROR_INVALID_APPKEY.
			if (aid == null || aid.length() <= 0) {
				throw new IllegalArgumentException("***** aid is invalid !!");
			}
			if (m_strAppKey == null || m_strAppKey.length() <= 0) {
				throw new STIllegarAppKeyException("***** invalid appkey");
			}
			if (m_strNopKey == null || m_strNopKey.length() <= 0) {
				throw new STIllegarNopKeyException("***** invalid nopkey");
			}

			// Component-level checks only; this request makes no per-AID permission check.
			checkPrerequisites();

			// If getAppInfo returned null, the next statement would throw NullPointerException,
			// which the generic catch maps to ERROR_UNKNOWN.
			SEMAppInfo appInfo = m_oGlobalRepository.getAppInfo(COMPONENT_ID);

			// Submits the worker and returns at once; the outcome arrives later through
			// onTerminateFromWorker because this object is passed as listener.
			WorkerPoolExecutor.getInstance().execute(
					new WorkerToGetFirstPersoStatus(m_oContext, 
							m_strAppKey, m_strNopKey, generateIccid(), appInfo.getPkgName(),
							COMPONENT_ID, aid, this));

		} catch (IllegalArgumentException e) {
			DebugLog.error(e);
			eRet = APIResultCode.ERROR_INVALID_PARAM;
		} catch (STIllegarAppKeyException e) {
			DebugLog.error(e);
			eRet = APIResultCode.ERROR_INVALID_APPKEY;
		} catch (STIllegarNopKeyException e) {
			DebugLog.error(e);
			eRet = APIResultCode.ERROR_INVALID_NOPKEY;
		} catch (STIllegarStateException e) {
			DebugLog.error(e);
			eRet = APIResultCode.ERROR_INVALID_COMPONENT_STATE;
		} catch (STIllegarSmartCardException e) {
			DebugLog.error(e);
			eRet = APIResultCode.ERROR_INVALID_SMARTCARD;
		} catch (STIllegarCompPermissionException e) {
			DebugLog.error(e);
			eRet = APIResultCode.ERROR_COMPONENT_PERMISSION_FAIL;
		} catch (STIllegarAidPermissionException e) {
			DebugLog.error(e);
			eRet = APIResultCode.ERROR_AID_PERMISSION_FAIL;
		} catch (Exception e) {
			// Any exception not matched above, such as a runtime failure while building or
			// submitting the worker, becomes ERROR_UNKNOWN.
			DebugLog.error(e);
			eRet = APIResultCode.ERROR_UNKNOWN;
		} finally {
			// Failures are delivered asynchronously through m_oHandler, like worker results, so
			// callers always receive onResultAPI the same way; with no listener registered the
			// error is only logged.
			if (!APIResultCode.SUCCESS.equals(eRet) && m_onSEManagerConnection != null) {
				// This request passes false as the result data, where the other three requests
				// pass null.
				SEMResultData oResultData = SEMResultData.getInstance(APITypeCode.APPLET_PERSO_GET_FIRST_PERSO_STATUS, eRet, false);
				m_oHandler.post(new Perso$3(this, oResultData));
			}
		}
	}

	/**
	 * A worker calls this with intermediate status; it is forwarded through m_oHandler to
	 * onDispatchAPI and dropped when no listener is registered.
	 */
	@Override
	public void onDispatchFromWorker(final APITypeCode eAPIType, final String strStatus, final String strMessage) {

		DebugLog.debug(">> onDispatchFromWorker()");
		DebugLog.debug("++ api : [%s]", eAPIType);
		DebugLog.debug("++ status : [%s]", strStatus);
		DebugLog.debug("++ message : [%s]", strMessage);

		if (m_onSEManagerConnection != null) {
			m_oHandler.post(new Perso$2(this, eAPIType, strStatus, strMessage));
		}
	}

	/**
	 * A worker calls this when it finishes; the outcome is posted to the listener for every API
	 * type, including ones that no branch below logs specially.
	 */
	@Override
	public void onTerminateFromWorker(final APITypeCode eAPIType, final APIResultCode eRet, final Object oResult) {

		DebugLog.debug(">> onTerminateFromWorker()");
		DebugLog.debug("++ api : [%s]", eAPIType);
		DebugLog.debug("++ result : [%s]", eRet);
		DebugLog.debug("++ resultData : [%s]", oResult);

		// The casts serve logging only. A non-String payload throws ClassCastException, which is
		// logged and does not block delivery because posting happens in finally.
		try {

			if (APITypeCode.APPLET_PERSO_GET_INSTALLABLE_YN.equals(eAPIType)) {
				DebugLog.debug("++ installableYn : [%s]", (String) oResult);
			} else if (APITypeCode.APPLET_PERSO_GET_FIRST_PERSO_STATUS.equals(eAPIType)) {
				DebugLog.debug("++ bResult : [%s]", (String) oResult);
			} else if (APITypeCode.APPLET_PERSO_REQUEST_ISSUE_APPLET.equals(eAPIType)) {
				DebugLog.debug("++ tid : [%s]", (String) oResult);
			} else if (APITypeCode.APPLET_PERSO_REQUEST_DELETE_APPLET.equals(eAPIType)) {
				DebugLog.debug("++ tid : [%s]", (String) oResult);
			} else if (APITypeCode.APPLET_PERSO_POST_SECOND_PERSO_RESULT.equals(eAPIType)) {
				DebugLog.debug("++ status : [%s]", (String) oResult);
			}
		} catch (Exception e) {
			DebugLog.error(e);
		} finally {
			// Posting in finally guarantees delivery even if the logging cast fails, and the
			// payload is passed on unchanged.
			if (m_onSEManagerConnection != null) {
				m_oHandler.post(new Perso$1(this, eAPIType, eRet, oResult));
			}
		}

	}

	/**
	 * <p>Applet Perso의 2차 Perso 결과를 전달합니다.</p>
	 * <p>결과는 onResultAPI()를 통해 전달받게 됩니다.</p>
	 * 
	 * @param aid 대상 Applet의 AID(Applet Instance ID)
	 */ 
	public void postSecondPersoResult(final String aid) {

		DebugLog.debug(">> postSecondPersoResult()");
		DebugLog.debug("++ aid : [%s]", aid);

		APIResultCode eRet = APIResultCode.SUCCESS;

		try {

			if (aid == null || aid.length() <= 0) {
				throw new IllegalArgumentException("***** aid is invalid !!");
			}
			if (m_strAppKey == null || m_strAppKey.length() <= 0) {
				throw new STIllegarAppKeyException("***** invalid appkey");
			}
			if (m_strNopKey == null || m_strNopKey.length() <= 0) {
				throw new STIllegarNopKeyException("***** invalid nopkey");
			}

			// Unlike getFirstPersoStatus, this adds the per-AID check, so an AID that is not
			// permitted yields ERROR_AID_PERMISSION_FAIL before any worker starts.
			checkAppletPermissions(aid);

			SEMAppInfo appInfo = m_oGlobalRepository.getAppInfo(COMPONENT_ID);

			// This worker takes the same inputs as the first-status worker and no smartcard.
			WorkerPoolExecutor.getInstance().execute(
					new WorkerToPostSecondPersoResult(m_oContext, 
							m_strAppKey, m_strNopKey, generateIccid(), appInfo.getPkgName(),
							COMPONENT_ID, aid, this));

		} catch (IllegalArgumentException e) {
			DebugLog.error(e);
			eRet = APIResultCode.ERROR_INVALID_PARAM;
		} catch (STIllegarAppKeyException e) {
			DebugLog.error(e);
			eRet = APIResultCode.ERROR_INVALID_APPKEY;
		} catch (STIllegarNopKeyException e) {
			DebugLog.error(e);
			eRet = APIResultCode.ERROR_INVALID_NOPKEY;
		} catch (STIllegarStateException e) {
			DebugLog.error(e);
			eRet = APIResultCode.ERROR_INVALID_COMPONENT_STATE;
		} catch (STIllegarSmartCardException e) {
			DebugLog.error(e);
			eRet = APIResultCode.ERROR_INVALID_SMARTCARD;
		} catch (STIllegarCompPermissionException e) {
			DebugLog.error(e);
			eRet = APIResultCode.ERROR_COMPONENT_PERMISSION_FAIL;
		} catch (STIllegarAidPermissionException e) {
			DebugLog.error(e);
			eRet = APIResultCode.ERROR_AID_PERMISSION_FAIL;
		} catch (Exception e) {
			DebugLog.error(e);
			eRet = APIResultCode.ERROR_UNKNOWN;
		} finally {
			if (!APIResultCode.SUCCESS.equals(eRet) && m_onSEManagerConnection != null) {
				// Failure results for this API carry null data.
				SEMResultData oResultData = SEMResultData.getInstance(APITypeCode.APPLET_PERSO_POST_SECOND_PERSO_RESULT, eRet, null);
				m_oHandler.post(new Perso$6(this, oResultData));
			}
		}
	}

	/**
	 * <p>Applet Perso로부터 Applet을 삭제시 호출합니다.</p>
	 * <p>nopkey가 없는 경우 ERROR_INVALID_NOPKEY 결과를 onResultAPI()를 통해 전달받습니다.</p> 
	 * 
	 * @param aid 대상 Applet의 AID(Applet Instance ID)
	 * @param appletVersion 대상 Applet의 버전
	 */
	public void requestDeleteApplet(final String aid, final String appletVersion) {

		DebugLog.debug(">> requestDeleteApplet()");
		DebugLog.debug("++ aid : [%s]", aid);
		DebugLog.debug("++ appletVersion : [%s]", appletVersion);

		APIResultCode eRet = APIResultCode.SUCCESS;

		try {

			if (aid == null || aid.length() <= 0) {
				throw new IllegalArgumentException("***** aid is invalid !!");
			}
			// A null or empty version is rejected with the same ERROR_INVALID_PARAM code as a bad
			// aid, so the code alone does not say which argument failed.
			if (appletVersion == null || appletVersion.length() <= 0) {
				throw new IllegalArgumentException("***** aid is invalid !!");
			}
			if (m_strAppKey == null || m_strAppKey.length() <= 0) {
				throw new STIllegarAppKeyException("***** invalid appkey");
			}
			if (m_strNopKey == null || m_strNopKey.length() <= 0) {
				throw new STIllegarNopKeyException("***** invalid nopkey");
			}

			// Must run before the worker is built, because it refreshes m_oSmartcard, which this
			// worker receives.
			checkAppletPermissions(aid);

			SEMAppInfo appInfo = m_oGlobalRepository.getAppInfo(COMPONENT_ID);

			// Unlike the status workers, this one also receives the smartcard and the applet
			// version.
			WorkerPoolExecutor.getInstance().execute(
					new WorkerToRequestDeleteApplet(m_oContext, m_oSmartcard,
							m_strAppKey, m_strNopKey, generateIccid(), appInfo.getPkgName(),
							COMPONENT_ID, aid, appletVersion, this));

		} catch (IllegalArgumentException e) {
			DebugLog.error(e);
			eRet = APIResultCode.ERROR_INVALID_PARAM;
		} catch (STIllegarAppKeyException e) {
			DebugLog.error(e);
			eRet = APIResultCode.ERROR_INVALID_APPKEY;
		} catch (STIllegarNopKeyException e) {
			DebugLog.error(e);
			eRet = APIResultCode.ERROR_INVALID_NOPKEY;
		} catch (STIllegarStateException e) {
			DebugLog.error(e);
			eRet = APIResultCode.ERROR_INVALID_COMPONENT_STATE;
		} catch (STIllegarSmartCardException e) {
			DebugLog.error(e);
			eRet = APIResultCode.ERROR_INVALID_SMARTCARD;
		} catch (STIllegarCompPermissionException e) {
			DebugLog.error(e);
			eRet = APIResultCode.ERROR_COMPONENT_PERMISSION_FAIL;
		} catch (STIllegarAidPermissionException e) {
			DebugLog.error(e);
			eRet = APIResultCode.ERROR_AID_PERMISSION_FAIL;
		} catch (Exception e) {
			DebugLog.error(e);
			eRet = APIResultCode.ERROR_UNKNOWN;
		} finally {
			// A failure here reaches the listener as APPLET_PERSO_REQUEST_DELETE_APPLET with null
			// data.
			if (!APIResultCode.SUCCESS.equals(eRet) && m_onSEManagerConnection != null) {
				SEMResultData oResultData = SEMResultData.getInstance(APITypeCode.APPLET_PERSO_REQUEST_DELETE_APPLET, eRet, null);
				m_oHandler.post(new Perso$5(this, oResultData));
			}
		}
	}

	/**
	 * <p>Applet Perso로부터 Applet을 발급 요청시 호출합니다.</p>
	 * <p>nopkey가 없는 경우 ERROR_INVALID_NOPKEY 결과를 onResultAPI()를 통해 전달받습니다.</p> 
	 * 
	 * @param aid 대상 Applet의 AID(Applet Instance ID)
	 * @param appletVersion 대상 Applet의 버전
	 */
	public void requestIssueApplet(final String aid, final String appletVersion) {

		DebugLog.debug(">> requestIssueApplet()");
		DebugLog.debug("++ aid : [%s]", aid);
		DebugLog.debug("++ appletVersion : [%s]", appletVersion);

		APIResultCode eRet = APIResultCode.SUCCESS;

		try {

			if (aid == null || aid.length() <= 0) {
				throw new IllegalArgumentException("***** aid is invalid !!");
			}
			if (appletVersion == null || appletVersion.length() <= 0) {
				// As in requestDeleteApplet, a bad version and a bad aid share
				// ERROR_INVALID_PARAM.
				throw new IllegalArgumentException("***** aid is invalid !!");
			}
			if (m_strAppKey == null || m_strAppKey.length() <= 0) {
				throw new STIllegarAppKeyException("***** invalid appkey");
			}
			if (m_strNopKey == null || m_strNopKey.length() <= 0) {
				throw new STIllegarNopKeyException("***** invalid nopkey");
			}

			// Also refreshes m_oSmartcard, which the worker below needs, so this call has to come
			// first.
			checkAppletPermissions(aid);

			SEMAppInfo appInfo = m_oGlobalRepository.getAppInfo(COMPONENT_ID);

			// Receives the smartcard and version like the delete worker; its outcome returns
			// through onTerminateFromWorker as APPLET_PERSO_REQUEST_ISSUE_APPLET.
			WorkerPoolExecutor.getInstance().execute(
					new WorkerToRequestIssueApplet(m_oContext, m_oSmartcard, 
							m_strAppKey, m_strNopKey, generateIccid(), appInfo.getPkgName(),
							COMPONENT_ID, aid, appletVersion, this));

		} catch (IllegalArgumentException e) {
			DebugLog.error(e);
			eRet = APIResultCode.ERROR_INVALID_PARAM;
		} catch (STIllegarAppKeyException e) {
			DebugLog.error(e);
			eRet = APIResultCode.ERROR_INVALID_APPKEY;
		} catch (STIllegarNopKeyException e) {
			DebugLog.error(e);
			eRet = APIResultCode.ERROR_INVALID_NOPKEY;
		} catch (STIllegarStateException e) {
			DebugLog.error(e);
			eRet = APIResultCode.ERROR_INVALID_COMPONENT_STATE;
		} catch (STIllegarSmartCardException e) {
			DebugLog.error(e);
			eRet = APIResultCode.ERROR_INVALID_SMARTCARD;
		} catch (STIllegarCompPermissionException e) {
			DebugLog.error(e);
			eRet = APIResultCode.ERROR_COMPONENT_PERMISSION_FAIL;
		} catch (STIllegarAidPermissionException e) {
			DebugLog.error(e);
			eRet = APIResultCode.ERROR_AID_PERMISSION_FAIL;
		} catch (Exception e) {
			DebugLog.error(e);
			eRet = APIResultCode.ERROR_UNKNOWN;
		} finally {
			// No failure is posted when the worker was submitted, since eRet is still SUCCESS
			// then.
			if (!APIResultCode.SUCCESS.equals(eRet) && m_onSEManagerConnection != null) {
				SEMResultData oResultData = SEMResultData.getInstance(APITypeCode.APPLET_PERSO_REQUEST_ISSUE_APPLET, eRet, null);
				m_oHandler.post(new Perso$4(this, oResultData));
			}
		}
	}

}
