/*
 * Handles applet lock and unlock requests for one shared component instance. Each request first
 * validates its arguments and the stored app and nop keys. It then runs beforeExecuteWithAid,
 * which checks the repository, a state equal to 50, the smartcard and the component and aid
 * permissions. Only then does it queue a worker on WorkerPoolExecutor with this object as
 * listener. A failure before queuing is mapped to an APIResultCode and reported at once. After
 * queuing, the worker reports through the two listener callbacks. Every listener call is posted on
 * m_oHandler, and only when m_onSEManagerConnection is set.
 */
package com.cysanix.smarttouch.sem.manage;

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
import com.cysanix.smarttouch.sem.tools.network.sems.WorkerToRequestLockApplet;
import com.cysanix.smarttouch.sem.tools.network.sems.WorkerToRequestUnLockApplet;

/**
 * Every worker this class queues gets this object as its OnWorkerListener, so both worker
 * callbacks below come back here.
 */
public class Applet extends AbstractSEM implements OnWorkerListener {

	/**
	 * Passed to the constructor as compID, used as the key for getAppInfo and handed to each
	 * worker.
	 */
	public static final String	COMPONENT_ID	= "MGR_APPLET";

	/**
	 * Created on the first getInstance call and then reused, so any Context passed on a later call
	 * is ignored.
	 */
	private static Applet		instance		= null;

	/**
	 * ----------------------------------------------------------------------
	 * 
	 * [[[ constructor / destructor ]]]
	 * 
	 * ----------------------------------------------------------------------
	 */
	/**
	 * Applet component
	 * 
	 * @param context
	 * @param compID
	 */
	private Applet(Context context, String compID) {
		super(context, compID);
		DebugLog.debug(">> Applet()");
		DebugLog.debug("++ context : [%s]", context);
		DebugLog.debug("++ compId : [%s]", compID);
	}

	/**
	 * before execute function (이후에 Applet에서 모든 멤버 사용함수는 사전에 해당 함수를 호출해줘야함)</br>
	 * check init state</br>
	 * etc...
	 * 
	 * @throws STIllegarCompPermissionException
	 * @throws STIllegarSmartCardException
	 * @throws STIllegarStateException
	 */
	private void beforeExecute() throws STIllegarCompPermissionException, STIllegarSmartCardException,
			STIllegarStateException {
		DebugLog.debug(">> beforeExecute()");

		// check for component repository
		if (null == m_oGlobalRepository) {
			// Checked first because the lines below dereference the repository.
			throw new STIllegarStateException("***** component state is not connected !!");
		}

		// check for smartcard
		m_oSmartcard = m_oGlobalRepository.getISmartcard();

		// check for component connected state
		if (50 != getState()) {
			// The state test comes before the smartcard null test, so a component whose state is
			// not 50 reports a state error even when no smartcard is present.
			throw new STIllegarStateException("***** component state is not connected !!");
		}
		// m_oSmartcard is reloaded from the repository on each call, so the worker queued
		// afterwards receives the card object current at request time.
		if (null == m_oSmartcard) {
			throw new STIllegarSmartCardException("***** smartcard is not available !!");
		}

		// check for component permission
		m_oGlobalRepository.checkPermissionComponents(getCompID());
	}

	/**
	 * Adds the per-applet permission check on top of beforeExecute. The request methods call it
	 * before they use m_oSmartcard or m_oGlobalRepository.
	 */
	private void beforeExecuteWithAid(String aid) throws STIllegarCompPermissionException,
			STIllegarAidPermissionException, STIllegarSmartCardException, STIllegarStateException {
		DebugLog.debug(">> beforeExecute()");

		// Runs first so that a null repository is rejected before checkPermissionApplets would
		// dereference it. This order also makes component errors take precedence over aid
		// permission errors.
		beforeExecute();

		// check for applet permission
		m_oGlobalRepository.checkPermissionApplets(aid);
	}

	/**
	 * get instance
	 * 
	 * @param context
	 * @return
	 *          instance of Applet
	 */
	public static Applet getInstance(Context context) {
		DebugLog.debug(">> getInstance()");
		DebugLog.debug("++ context : [%s]", context);
		// Lazy creation: the Context kept by the component is the one from the first caller.
		if (null == instance) {
			instance = new Applet(context, COMPONENT_ID);
		}
		return instance;
	}

	/**
	 * ----------------------------------------------------------------------
	 * 
	 * [[[ implements methods ]]]
	 * 
	 * ----------------------------------------------------------------------
	 */
	/**
	 * finalize component
	 */
	@Override
	public final void finalize() {
		// Only logs; this component releases no smartcard connection here.
		DebugLog.debug(">> finalize()");
	}

	@Override
	public void onDispatchFromWorker(APITypeCode api, String status, String message) {
		DebugLog.debug(">> onDispatchFromWorker()");
		DebugLog.debug("++ api : [%s]", api);
		DebugLog.debug("++ status : [%s]", status);
		DebugLog.debug("++ message : [%s]", message);
		if (null != m_onSEManagerConnection) {
			// Posting hands the listener call to m_oHandler instead of running it inside the
			// worker callback.
			m_oHandler.post(new Applet$2(this, api, status, message));
		}
	}

	@Override
	public void onTerminateFromWorker(APITypeCode api, APIResultCode result, Object resultData) {
		DebugLog.debug(">> onTerminateFromWorker()");
		DebugLog.debug("++ api : [%s]", api);
		DebugLog.debug("++ result : [%s]", result);
		DebugLog.debug("++ resultData : [%s]", resultData);

		// The branches only log the tid. A resultData that is not a String makes the cast throw
		// ClassCastException, which is caught and logged.
		try {
        	if (APITypeCode.MGR_APPLET_REQUEST_LOCK_APPLET.equals(api)) {
        		DebugLog.debug("++ tid : [%s]", (String) resultData);

        	} else if (APITypeCode.MGR_APPLET_REQUEST_UNLOCK_APPLET.equals(api)) {
        		DebugLog.debug("++ tid : [%s]", (String) resultData);
			} else if (APITypeCode.MGR_APPLET_REQUEST_ENABLE_APPLET.equals(api)) {
        		DebugLog.debug("++ tid : [%s]", (String) resultData);
			}
			
		} catch (Exception e) {
			DebugLog.exception(e);

		} finally {
			// Placed in finally so that the outcome is still posted when the logging above throws.
			if (null != m_onSEManagerConnection) {
				m_oHandler.post(new Applet$1(this, api, result, resultData));
			}
		}
	}
	
	/**
	 * 애플릿 LOCK (AppKey, NopKey 필요)
	 * @param Aid - 애플릿 AID
	 * @param appletVersion - 애플릿 버전
	 * 
	 * ---------------WORKER 응답-------------------
	 * APITypeCode : MGR_APPLET_REQUEST_LOCK_APPLET
	 * ResultData : tid(String)
	 * --------------------------------------------
	 * APIResultCode
	 * ERROR_INVALID_PARAM
	 * ERROR_INVALID_APPKEY
	 * ERROR_INVALID_NOPKEY
	 * ERROR_INVALID_COMPONENT_STATE
	 * ERROR_INVALID_SMARTCARD
	 * ERROR_COMPONENT_PERMISSION_FAIL
	 * ERROR_AID_PERMISSION_FAIL
	 * ERROR_UNKNOWN
	 */
	public void requestLockApplet(String Aid, String appletVersion) {
		// Failures found before queuing are reported through Applet$3. On success nothing is
		// reported here; the worker's onTerminateFromWorker call carries the result.
		DebugLog.debug(">> requestLockApplet()");
		DebugLog.debug("++ aid : [%s]", Aid);
		DebugLog.debug("++ appletVersion : [%s]", appletVersion);

		// Stays SUCCESS only when the worker was queued, and that is what suppresses the immediate
		// report in finally.
		APIResultCode ret = APIResultCode.SUCCESS;

		try {
			// Null and empty strings are rejected alike: an Aid of "" has length 0, so it reports
			// ERROR_INVALID_PARAM.
			if (null == Aid || 0 >= Aid.length()) {
				throw new IllegalArgumentException("***** aid is invalid !!");
			}
			if (null == appletVersion || 0 >= appletVersion.length()) {
				throw new IllegalArgumentException("***** appletVersion is invalid !!");
			}
			// The keys are checked before beforeExecuteWithAid, so a missing app key reports
			// ERROR_INVALID_APPKEY even when the component is not connected.
			if (null == m_strAppKey || 0 >= m_strAppKey.length()) {
				throw new STIllegarAppKeyException("***** invalid appkey");
			}
			if (null == m_strNopKey || 0 >= m_strNopKey.length()) {
				throw new STIllegarNopKeyException("***** invalid nopkey");
			}

			// Also sets m_oSmartcard, which the worker constructor below receives.
			beforeExecuteWithAid(Aid);

			// get apk info
			SEMAppInfo appInfo = m_oGlobalRepository.getAppInfo(COMPONENT_ID);

			// If getAppInfo returns null, getPkgName throws NullPointerException. That reaches the
			// generic catch and reports ERROR_UNKNOWN without queuing anything.
			WorkerPoolExecutor.getInstance().execute(
					new WorkerToRequestLockApplet(m_oContext, m_oSmartcard, m_strAppKey, m_strNopKey, generateIccid(), appInfo
							.getPkgName(), COMPONENT_ID, Aid, appletVersion, this));

		} catch (IllegalArgumentException ilarg) {
			// Each catch maps one exception type to its result code. The specific catches must
			// stay ahead of the Exception catch, which takes everything else.
			DebugLog.exception(ilarg);
			ret = APIResultCode.ERROR_INVALID_PARAM;

		} catch (STIllegarAppKeyException appkey) {
			DebugLog.exception(appkey);
			ret = APIResultCode.ERROR_INVALID_APPKEY;

		} catch (STIllegarNopKeyException nopkey) {
			DebugLog.exception(nopkey);
			ret = APIResultCode.ERROR_INVALID_NOPKEY;

		} catch (STIllegarStateException state) {
			DebugLog.exception(state);
			ret = APIResultCode.ERROR_INVALID_COMPONENT_STATE;

		} catch (STIllegarSmartCardException sm) {
			DebugLog.exception(sm);
			ret = APIResultCode.ERROR_INVALID_SMARTCARD;

		} catch (STIllegarCompPermissionException perm) {
			DebugLog.exception(perm);
			ret = APIResultCode.ERROR_COMPONENT_PERMISSION_FAIL;

		} catch (STIllegarAidPermissionException perm2) {
			DebugLog.exception(perm2);
			ret = APIResultCode.ERROR_AID_PERMISSION_FAIL;

		} catch (Exception ex) {
			DebugLog.exception(ex);

			ret = APIResultCode.ERROR_UNKNOWN;
		} finally {
			// Only failures are reported here, with null data, since a queued worker reports its
			// own outcome later.
			if (!APIResultCode.SUCCESS.equals(ret) && null != m_onSEManagerConnection) {
				SEMResultData data = SEMResultData.getInstance(APITypeCode.MGR_APPLET_REQUEST_LOCK_APPLET, ret, null);
				m_oHandler.post(new Applet$3(this, data));
			}
		}
	}
	
	/** 
	 * 애플릿 UNLOCK (AppKey, NopKey 필요)
	 * @param Aid - 애플릿 AID
	 * @param appletVersion - 애플릿 버전
	 * 
	 * ---------------WORKER 응답-------------------
	 * APITypeCode : MGR_APPLET_REQUEST_UNLOCK_APPLET
	 * ResultData : tid(String)
	 * --------------------------------------------
	 * APIResultCode
	 * ERROR_INVALID_PARAM
	 * ERROR_INVALID_APPKEY
	 * ERROR_INVALID_NOPKEY
	 * ERROR_INVALID_COMPONENT_STATE
	 * ERROR_INVALID_SMARTCARD
	 * ERROR_COMPONENT_PERMISSION_FAIL
	 * ERROR_AID_PERMISSION_FAIL
	 * ERROR_UNKNOWN */
	public void requestUnLockApplet(String Aid, String appletVersion) {
		// Runs the same checks in the same order as requestLockApplet; only the queued worker and
		// the reported API type differ.
		DebugLog.debug(">> requestDeleteApplet()");
		DebugLog.debug("++ aid : [%s]", Aid);
		DebugLog.debug("++ appletVersion : [%s]", appletVersion);

		APIResultCode ret = APIResultCode.SUCCESS;

		try {
			if (null == Aid || 0 >= Aid.length()) {
				throw new IllegalArgumentException("***** aid is invalid !!");
			}
			if (null == appletVersion || 0 >= appletVersion.length()) {
				throw new IllegalArgumentException("***** appletVersion is invalid !!");
			}
			if (null == m_strAppKey || 0 >= m_strAppKey.length()) {
				throw new STIllegarAppKeyException("***** invalid appkey");
			}
			if (null == m_strNopKey || 0 >= m_strNopKey.length()) {
				throw new STIllegarNopKeyException("***** invalid nopkey");
			}

			// Sets m_oSmartcard for the unlock worker. An aid without applet permission is
			// reported as ERROR_AID_PERMISSION_FAIL.
			beforeExecuteWithAid(Aid);

			// get apk info
			SEMAppInfo appInfo = m_oGlobalRepository.getAppInfo(COMPONENT_ID);

			// A null app info fails here with NullPointerException and is reported as
			// ERROR_UNKNOWN.
			WorkerPoolExecutor.getInstance().execute(
					new WorkerToRequestUnLockApplet(m_oContext, m_oSmartcard, m_strAppKey, m_strNopKey, generateIccid(), appInfo
							.getPkgName(), COMPONENT_ID, Aid, appletVersion, this));

		} catch (IllegalArgumentException ilarg) {
			DebugLog.exception(ilarg);
			ret = APIResultCode.ERROR_INVALID_PARAM;

		} catch (STIllegarAppKeyException appkey) {
			DebugLog.exception(appkey);
			ret = APIResultCode.ERROR_INVALID_APPKEY;

		} catch (STIllegarNopKeyException nopkey) {
			DebugLog.exception(nopkey);
			ret = APIResultCode.ERROR_INVALID_NOPKEY;

		} catch (STIllegarStateException state) {
			DebugLog.exception(state);
			ret = APIResultCode.ERROR_INVALID_COMPONENT_STATE;

		} catch (STIllegarSmartCardException sm) {
			DebugLog.exception(sm);
			ret = APIResultCode.ERROR_INVALID_SMARTCARD;

		} catch (STIllegarCompPermissionException perm) {
			DebugLog.exception(perm);
			ret = APIResultCode.ERROR_COMPONENT_PERMISSION_FAIL;

		} catch (STIllegarAidPermissionException perm2) {
			DebugLog.exception(perm2);
			ret = APIResultCode.ERROR_AID_PERMISSION_FAIL;

		} catch (Exception ex) {
			DebugLog.exception(ex);

			ret = APIResultCode.ERROR_UNKNOWN;
		} finally {
			// Failure path only. The reported type is MGR_APPLET_REQUEST_UNLOCK_APPLET, so the
			// listener can tell it from a lock failure.
			if (!APIResultCode.SUCCESS.equals(ret) && null != m_onSEManagerConnection) {
				SEMResultData data = SEMResultData.getInstance(APITypeCode.MGR_APPLET_REQUEST_UNLOCK_APPLET, ret, null);
				m_oHandler.post(new Applet$4(this, data));
			}
		}
	}

}
