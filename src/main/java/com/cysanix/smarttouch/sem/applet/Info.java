/*
 * Lazily created single component that asks background workers for an applet's detail info,
 * life-cycle status or version, each looked up by AID. Each request method checks the AID and the
 * inherited app and NOP keys, runs beforeExecute2, builds an iccid and hands the matching worker
 * to WorkerPoolExecutor with this object as its listener. A failed check becomes an APIResultCode
 * that is posted through m_oHandler to the connection listener at once. A request that passes gets
 * no immediate callback; the worker later reports through onDispatchFromWorker and
 * onTerminateFromWorker, which also post to the listener through m_oHandler.
 */
package com.cysanix.smarttouch.sem.applet;

import sdk.core.util.common.DebugLog;

import android.content.Context;

import com.cysanix.smarttouch.sem.AbstractSEM;
import com.cysanix.smarttouch.sem.tools.common.APIResultCode;
import com.cysanix.smarttouch.sem.tools.common.APITypeCode;
import com.cysanix.smarttouch.sem.tools.common.STIllegarAppKeyException;
import com.cysanix.smarttouch.sem.tools.common.STIllegarCompPermissionException;
import com.cysanix.smarttouch.sem.tools.common.STIllegarNopKeyException;
import com.cysanix.smarttouch.sem.tools.common.STIllegarSmartCardException;
import com.cysanix.smarttouch.sem.tools.common.STIllegarStateException;
import com.cysanix.smarttouch.sem.tools.dao.SEMAppInfo;
import com.cysanix.smarttouch.sem.tools.dao.SEMDispatchData;
import com.cysanix.smarttouch.sem.tools.dao.SEMResultData;
import com.cysanix.smarttouch.sem.tools.dao.STAppletDetailInfo;
import com.cysanix.smarttouch.sem.tools.dao.STAppletStatus;
import com.cysanix.smarttouch.sem.tools.network.AbstractWorker.OnWorkerListener;
import com.cysanix.smarttouch.sem.tools.network.WorkerPoolExecutor;
import com.cysanix.smarttouch.sem.tools.network.sems.WorkerToGetAppletInfo;
import com.cysanix.smarttouch.sem.tools.network.sems.WorkerToGetAppletLifeCycle;
import com.cysanix.smarttouch.sem.tools.network.sems.WorkerToGetAppletVersion;

/**
 * Applet Information 컴포넌트 클래스
 *
 */
public class Info extends AbstractSEM implements OnWorkerListener {

	/**
	 * Component ID
	 */
	public static final String COMPONENT_ID = "APPLET_INFO";

	/**
	 * Shared instance; getInstance assigns it on the first call, and no shown code resets it.
	 */
	private static Info instance = null;

	/**
	 * Private, so instances come only from getInstance, which always passes COMPONENT_ID as
	 * compId.
	 */
	private Info(Context context, String compId) {
	    super(context, compId);
		DebugLog.debug(">> Info()");
		
		DebugLog.debug("++ context : [%s]", context);
		DebugLog.debug("++ compId : [%s]", compId);
	}

	/**
	 * Info 컴포넌트 클래스의 instance 를 반환한다.
	 * 
	 * @param context 어플리케이션 컨텍스트
	 * @return Info 컴포넌트 클래스 instance
	 */
	
	public static Info getInstance(Context context) {
		DebugLog.debug(">> getInstance()");
		
		DebugLog.debug("++ context : [%s]");
		
		// Once the instance exists, the context given to later calls is ignored and the context
		// from the first call is kept.
		if (instance == null) {
			instance = new Info(context, COMPONENT_ID);
		}
		
		return instance;
	}

	/**
	 * Only logs; no resources are released here.
	 */
	@Override
	public final void finalize() {
		DebugLog.debug(">> finalize()");
	}

	/**
	 * Info 컴포넌트 클래스의 선행 처리
	 * 
	 * @throws STIllegarCompPermissionException
	 * @throws STIllegarSmartCardException
	 * @throws STIllegarStateException
	 */
	
	private void beforeExecute2() throws STIllegarCompPermissionException, STIllegarSmartCardException,
			STIllegarStateException {
		DebugLog.debug(">> beforeExecute()");

		// Checked before anything else, because the smartcard lookup and permission check below
		// both go through the repository.
		if (m_oGlobalRepository == null) {
			throw new STIllegarStateException("***** component state is not connected !!");
		}

		// Get smartcard
		m_oSmartcard = m_oGlobalRepository.getISmartcard();

		// Check own component state
		if (getState() != 50) {
			// Only state 50 passes; any other state raises the same exception as a missing
			// repository, so callers report ERROR_INVALID_COMPONENT_STATE for both.
			throw new STIllegarStateException("***** component state is not connected !!");
		}

		// Check smartcard availability
		if (m_oSmartcard == null) {
			throw new STIllegarSmartCardException("***** smartcard is not available !!");
		}

		// Check component permission information
		m_oGlobalRepository.checkPermissionComponents(getCompID());
	}
	
	/**
	 * Applet 정보를 요청한다. 
	 * 
	 * @param aid Applet AID
	 */	
	public void getAppletInfo(String aid) {
		DebugLog.debug(">> getAppletInfo()");
		
		DebugLog.debug("++ aid : [%s]", aid);
		
		// Stays SUCCESS only if the worker was submitted; finally uses it to decide whether to
		// report a failure at once. Example: aid "" throws IllegalArgumentException, resultCode
		// becomes ERROR_INVALID_PARAM, and the listener receives APPLET_INFO_GET_APPLET_INFO with
		// null data.
		APIResultCode resultCode = APIResultCode.SUCCESS;
		try {
			// The checks run in a fixed order (AID, app key, NOP key, then beforeExecute2), so the
			// first failing check decides the single code that is reported.
			if (aid == null || aid.length() <= 0) {
				throw new IllegalArgumentException("***** aid is invalid !!");
			}
			
			// check appkey
			if (m_strAppKey == null || m_strAppKey.length() <= 0) {
				throw new STIllegarAppKeyException("***** invalid appkey");
			}

			// check nopKey
			if (m_strNopKey == null || m_strNopKey.length() <= 0) {
				throw new STIllegarNopKeyException("***** invalid nopkey");
			}
			
			this.beforeExecute2();

			// Built only after every precondition passes, so a failed request does no work on the
			// iccid.
			String iccid = generateIccid();

			// Looked up by COMPONENT_ID; a null result makes getPkgName throw, and the generic
			// catch reports that as ERROR_UNKNOWN.
			SEMAppInfo appInfo = this.m_oGlobalRepository.getAppInfo(COMPONENT_ID);
			
			// Returns without waiting; the outcome arrives later in onTerminateFromWorker because
			// this object is passed as the worker's listener.
			WorkerPoolExecutor.getInstance().execute(
					new WorkerToGetAppletInfo(m_oContext, m_strAppKey, m_strNopKey, iccid, appInfo.getPkgName(), COMPONENT_ID, aid, this ));

		} catch (IllegalArgumentException iae) {
			DebugLog.error(iae);
			resultCode = APIResultCode.ERROR_INVALID_PARAM;
		} catch (STIllegarAppKeyException iake) {
			DebugLog.error(iake);
			resultCode = APIResultCode.ERROR_INVALID_APPKEY;
		} catch (STIllegarNopKeyException inke) {
			DebugLog.error(inke);
			resultCode = APIResultCode.ERROR_INVALID_NOPKEY;
		} catch (STIllegarStateException ise) {
			DebugLog.error(ise);
			resultCode = APIResultCode.ERROR_INVALID_COMPONENT_STATE;
		} catch (STIllegarSmartCardException isce) {
			DebugLog.error(isce);
			resultCode = APIResultCode.ERROR_INVALID_SMARTCARD;
		} catch (STIllegarCompPermissionException icpe) {
			DebugLog.error(icpe);
			resultCode = APIResultCode.ERROR_COMPONENT_PERMISSION_FAIL;
		} catch (Exception e) {
			// Catches everything not matched above, including runtime exceptions from the
			// repository or the executor.
			DebugLog.error(e);
			resultCode = APIResultCode.ERROR_UNKNOWN;
		} finally {
			// Posted through the handler, so the failure reaches the listener on the handler's
			// thread after this method returns; the listener is null-checked inside run at
			// delivery time.
			if (!APIResultCode.SUCCESS.equals(resultCode)) {
				final SEMResultData data = SEMResultData.getInstance(
						APITypeCode.APPLET_INFO_GET_APPLET_INFO, resultCode, null);
				this.m_oHandler.post(new Runnable() {
					public void run() {
						if (m_onSEManagerConnection != null) {
							m_onSEManagerConnection.onResultAPI(data);
						}
					}
				});
			}
		}
	}
	
	/**
	 * Applet 상태를 요청한다. 
	 * 
	 * @param aid Applet AID
	 */
		
	public void getAppletLifeCycle(String aid) {
		
		DebugLog.debug(">> getAppletLifeCycle()");
		
		DebugLog.debug("++ aid : [%s]", aid);
		
		// Same flow as getAppletInfo; only the worker class and the APITypeCode reported on
		// failure differ.
		APIResultCode resultCode = APIResultCode.SUCCESS;
		try {
			if (aid == null || aid.length() <= 0) {
				throw new IllegalArgumentException("***** aid is invalid !!");
			}

			// check appkey
			if (m_strAppKey == null || m_strAppKey.length() <= 0) {
				throw new STIllegarAppKeyException("***** invalid appkey");
			}

			// check nopKey
			if (m_strNopKey == null || m_strNopKey.length() <= 0) {
				throw new STIllegarNopKeyException("***** invalid nopkey");
			}

			this.beforeExecute2();

			String iccid = generateIccid();

			SEMAppInfo appInfo = this.m_oGlobalRepository.getAppInfo(COMPONENT_ID);
			
			// Result comes back as APPLET_INFO_GET_APPLET_LIFE_CYCLE, which onTerminateFromWorker
			// casts to STAppletStatus.
			WorkerPoolExecutor.getInstance().execute(
					new WorkerToGetAppletLifeCycle(m_oContext, m_strAppKey, m_strNopKey, iccid, appInfo.getPkgName(), COMPONENT_ID, aid, this ));

		} catch (IllegalArgumentException iae) {
			DebugLog.error(iae);
			resultCode = APIResultCode.ERROR_INVALID_PARAM;
		} catch (STIllegarAppKeyException iake) {
			DebugLog.error(iake);
			resultCode = APIResultCode.ERROR_INVALID_APPKEY;
		} catch (STIllegarNopKeyException inke) {
			DebugLog.error(inke);
			resultCode = APIResultCode.ERROR_INVALID_NOPKEY;
		} catch (STIllegarStateException ise) {
			DebugLog.error(ise);
			resultCode = APIResultCode.ERROR_INVALID_COMPONENT_STATE;
		} catch (STIllegarSmartCardException isce) {
			DebugLog.error(isce);
			resultCode = APIResultCode.ERROR_INVALID_SMARTCARD;
		} catch (STIllegarCompPermissionException icpe) {
			DebugLog.error(icpe);
			resultCode = APIResultCode.ERROR_COMPONENT_PERMISSION_FAIL;
		} catch (Exception e) {
			DebugLog.error(e);
			resultCode = APIResultCode.ERROR_UNKNOWN;
		} finally {
			if (!APIResultCode.SUCCESS.equals(resultCode)) {
				// Failure is reported under the life-cycle type, so the listener can match it to
				// this request.
				final SEMResultData data = SEMResultData.getInstance(
						APITypeCode.APPLET_INFO_GET_APPLET_LIFE_CYCLE, resultCode, null);
				this.m_oHandler.post(new Runnable() {
					public void run() {
						if (m_onSEManagerConnection != null) {
							m_onSEManagerConnection.onResultAPI(data);
						}
					}
				});
			}
		}
	}	
		
	/**
	 * Applet 버전을 요청한다. 
	 * 
	 * @param aid Applet AID
	 */	
		
	public void getAppletVersion(String aid) {
		
		DebugLog.debug(">> getAppletVersion()");
		
		DebugLog.debug("++ aid : [%s]", aid);
		
		// Same flow again, for the version request.
		APIResultCode resultCode = APIResultCode.SUCCESS;
		try {
			if (aid == null || aid.length() <= 0) {
				throw new IllegalArgumentException("***** aid is invalid !!");
			}

			// check appkey
			if (m_strAppKey == null || m_strAppKey.length() <= 0) {
				throw new STIllegarAppKeyException("***** invalid appkey");
			}

			// check nopKey
			if (m_strNopKey == null || m_strNopKey.length() <= 0) {
				throw new STIllegarNopKeyException("***** invalid nopkey");
			}

			this.beforeExecute2();

			String iccid = generateIccid();

			SEMAppInfo appInfo = this.m_oGlobalRepository.getAppInfo(COMPONENT_ID);
			
			// Result comes back as APPLET_INFO_GET_APPLET_VERSION, which onTerminateFromWorker
			// treats as a String.
			WorkerPoolExecutor.getInstance().execute(
					new WorkerToGetAppletVersion(m_oContext, m_strAppKey, m_strNopKey, iccid, appInfo.getPkgName(), COMPONENT_ID, aid, this ));

		} catch (IllegalArgumentException iae) {
			DebugLog.error(iae);
			resultCode = APIResultCode.ERROR_INVALID_PARAM;
		} catch (STIllegarAppKeyException iake) {
			DebugLog.error(iake);
			resultCode = APIResultCode.ERROR_INVALID_APPKEY;
		} catch (STIllegarNopKeyException inke) {
			DebugLog.error(inke);
			resultCode = APIResultCode.ERROR_INVALID_NOPKEY;
		} catch (STIllegarStateException ise) {
			DebugLog.error(ise);
			resultCode = APIResultCode.ERROR_INVALID_COMPONENT_STATE;
		} catch (STIllegarSmartCardException isce) {
			DebugLog.error(isce);
			resultCode = APIResultCode.ERROR_INVALID_SMARTCARD;
		} catch (STIllegarCompPermissionException icpe) {
			DebugLog.error(icpe);
			resultCode = APIResultCode.ERROR_COMPONENT_PERMISSION_FAIL;
		} catch (Exception e) {
			DebugLog.error(e);
			resultCode = APIResultCode.ERROR_UNKNOWN;
		} finally {
			if (!APIResultCode.SUCCESS.equals(resultCode)) {
				// Failure is reported under the version type.
				final SEMResultData data = SEMResultData.getInstance(
						APITypeCode.APPLET_INFO_GET_APPLET_VERSION, resultCode, null);
				this.m_oHandler.post(new Runnable() {
					public void run() {
						if (m_onSEManagerConnection != null) {
							m_onSEManagerConnection.onResultAPI(data);
						}
					}
				});
			}
		}
	}
	
	/** 
	 * 콜백의 dispatch data를 처리하는 콜백
	 * @param type api 정보
	 * @param status status 정보
	 * @param message message 정보
	 */
	@Override
	public void onDispatchFromWorker(APITypeCode type, String status, String message) {
		
		DebugLog.debug(">> onDispatchFromWorker()");

		DebugLog.debug("++ api : [%s]", type);
		DebugLog.debug("++ status : [%s]", status);
		DebugLog.debug("++ message : [%s]", message);

		// Unlike the failure path of the request methods, the listener is checked here before
		// posting; if it is null, the dispatch is dropped.
		if (this.m_onSEManagerConnection != null) {			
			this.m_oHandler.post(new Runnable() {
				private APITypeCode type = null;
				private String status = null;
				private String message = null;
				
				// Copies the arguments into the Runnable's own fields and returns it, so the
				// posted task carries the values from the moment of the call; these fields shadow
				// the method parameters.
				public Runnable init(APITypeCode type, String status, String message) {
					this.type = type;
					this.status = status;
					this.message = message;
					return this;
				}
				
				public void run() {
					// The dispatch object is filled on the handler's thread when run executes, not
					// on the worker's thread.
					SEMDispatchData data = SEMDispatchData.getInstance();
					data.setType(this.type);
					data.setStatus(this.status);
					data.setMessage(this.message);
					
					// The listener field is read again at run time and is not null-checked again
					// here.
					m_onSEManagerConnection.onDispatchAPI(data);
				}
			}.init(type, status, message));
		}		
	}
	
	/**
	 * 콜백의 resultCode, data를 처리하는 콜백	
	 * @param type api 정보
	 * @param resultCode 리턴 성공 또는 에러 코드 정보
	 * @param data 리턴 데이터 정보
	 */
	@Override
	public void onTerminateFromWorker(APITypeCode type, APIResultCode resultCode, Object data) {
		
		DebugLog.debug(">> onTerminateFromWorker()");
		DebugLog.debug("++ api : [%s]", type);
		DebugLog.debug("++ result : [%s]", resultCode);
		DebugLog.debug("++ resultData : [%s]", data);

		// Only logs the payload: the type code decides the cast (detail info, status or String). A
		// null payload or a wrong type throws here, is logged and does not stop delivery in
		// finally.
		try {
			if (APITypeCode.APPLET_INFO_GET_APPLET_INFO.equals(type)) {
				STAppletDetailInfo info = (STAppletDetailInfo) data;
				// dump is given the same object it is called on.
				info.dump(info);

			} else if (APITypeCode.APPLET_INFO_GET_APPLET_LIFE_CYCLE.equals(type)) {
				STAppletStatus status = (STAppletStatus) data;
				status.dump(status);

			} else if (APITypeCode.APPLET_INFO_GET_APPLET_VERSION.equals(type)) {
				// A non-String payload for the version type fails this cast and is caught below.
				DebugLog.debug("++ version : [%s]", (String) data);

			}
		} catch (Exception e) {
			DebugLog.error(e);
		} finally {
			// In finally so the result is forwarded whatever the result code is and even if
			// logging the payload failed, as long as a listener is set.
			if (this.m_onSEManagerConnection != null) {				
				this.m_oHandler.post(new Runnable() {
					private APITypeCode type = null;
					private APIResultCode resultCode = null;
					private Object data = null;
					
					// Same capture pattern as the dispatch path, so the type, code and payload are
					// fixed at post time.
					public Runnable init(APITypeCode type, APIResultCode resultCode, Object data) {
						this.type = type;
						this.resultCode = resultCode;
						this.data = data;
						return this;
					}
					
					public void run() {
						// Uses the no-argument factory and sets type, code and payload one by one,
						// where the request methods use the three-argument form.
						SEMResultData data = SEMResultData.getInstance();
						data.setType(this.type);
						data.setResultCode(this.resultCode);
						data.setData(this.data);
						
						// On success, the listener gets the worker's payload unchanged as data.
						m_onSEManagerConnection.onResultAPI(data);
					}
				}.init(type, resultCode, data));
			}
		}
	}
}
