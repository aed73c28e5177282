/*
 * Exposes one lazily created instance that starts USIM requests (listing all applets or reading
 * card information) on a shared worker pool and relays their outcomes to the registered connection
 * listener. Each request first checks the app key and nop key, then beforeExecute checks the
 * repository, component state, smartcard and permission, and only then submits a worker with this
 * object as its listener. A failure before submission is reported at once as an error result with
 * no data. Otherwise the worker later calls onTerminateFromWorker with the final result and
 * onDispatchFromWorker with progress messages. Every callback is posted through m_oHandler, so the
 * listener runs on that handler's thread rather than the caller's or the worker's.
 */
package com.cysanix.smarttouch.sem.manage;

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
import com.cysanix.smarttouch.sem.tools.dao.STUsimCardInfo;
import com.cysanix.smarttouch.sem.tools.network.AbstractWorker;
import com.cysanix.smarttouch.sem.tools.network.WorkerPoolExecutor;
import com.cysanix.smarttouch.sem.tools.network.sems.WorkerToAppletListByAll;
import com.cysanix.smarttouch.sem.tools.network.sems.WorkerToGetUsimInfo;

import java.util.List;

/**
* @file          USIM.java
*
* @brief         제 어 부 : USIMManager Object 생성 및 제어
*/
public class USIM extends AbstractSEM implements AbstractWorker.OnWorkerListener {

	
	/**
	 * Passed to the superclass constructor as the component ID, and to each worker as its required
	 * value.
	 */
	public static final String COMPONENT_ID = "MGR_USIM";
	
	/**
	 * Holds the single instance built by getInstance; nothing in this class clears it once it is
	 * set.
	 */
	private static USIM sInstance = null;
	
	/**
	 * @fn        USIM::USIM
	 *
	 * @brief     constructor of USIM
	 *
	 * @param     Context context
	 * 
	 * @param     String strCompID
	 */
	private USIM(Context context, String strCompID) {
		// The constructor is private, so instances come only from getInstance.
		super(context, strCompID);
		
		DebugLog.debug(">> USIM()");
		DebugLog.debug("++ context : [%s]", context);
		DebugLog.debug("++ compId : [%s]", strCompID);
	}

	/**
	 * USIM 인스턴스를 생성한다.
	 * 
	 * @param context
	 * @return 싱글톤된 인스턴스
	 */
	public static USIM getInstance(Context context) {
		DebugLog.debug(">> getInstance()");
		DebugLog.debug("++ context : [%s]", context);
		if(sInstance == null) {
			// Only the first call's context is used; later calls return the same instance and only
			// log the context they were given.
			sInstance = new USIM(context, COMPONENT_ID);
		}
		
		return sInstance;
	}
	
	/**
	 * @fn        USIM::finalize
	 *
	 * @brief     destructor of USIM
	 *
	 * @return    void
	 */
	@Override
	public final void finalize() {
		DebugLog.debug(">> finalize()");
	}

	/**
	 * @fn        USIM::getAppletListByAll
	 *
	 * @brief     Retrieves the list of all applets
	 *
	 * @return    void
	 */
	public void getAppletListByAll(){
		DebugLog.debug(">> getAppletListByAll()");
		
		// Starts as SUCCESS so the finally block reports only when a catch has replaced it; on
		// success the worker's own callback delivers the result instead.
		APIResultCode resultCode = APIResultCode.SUCCESS;
		try {
			// Both keys must be non-null and non-empty; a missing app key is reported as
			// ERROR_INVALID_APPKEY before the nop key is even checked.
			if(m_strAppKey == null || m_strAppKey.length() <= 0) {
				throw new STIllegarAppKeyException("***** invalid appkey");
			}
			if(m_strNopKey == null || m_strNopKey.length() <= 0) {
				throw new STIllegarNopKeyException("***** invalid nopkey");
			}
			
			// Runs before the repository lookup because it raises the state exception when the
			// repository is null, which would otherwise fail below and be reported as
			// ERROR_UNKNOWN.
			beforeExecute();
			
			SEMAppInfo appInfo = m_oGlobalRepository.getAppInfo(getCompID());
			String pkgName = appInfo.getPkgName();
			String required = COMPONENT_ID;
			
			//worker 실행
			WorkerPoolExecutor.getInstance().execute(
					new WorkerToAppletListByAll(m_oContext, m_strAppKey, m_strNopKey, generateIccid(), pkgName, required, this));
		
		} catch (STIllegarAppKeyException e) {
			DebugLog.error(e);
			resultCode = APIResultCode.ERROR_INVALID_APPKEY;
		} catch (STIllegarNopKeyException e) {
			DebugLog.error(e);
			resultCode =  APIResultCode.ERROR_INVALID_NOPKEY;
		} catch (STIllegarStateException e) {
			DebugLog.error(e);
			resultCode =  APIResultCode.ERROR_INVALID_COMPONENT_STATE;
		} catch (STIllegarSmartCardException e) {
			DebugLog.error(e);
			resultCode =  APIResultCode.ERROR_INVALID_SMARTCARD;
		} catch (STIllegarCompPermissionException e) {
			DebugLog.error(e);
			resultCode =  APIResultCode.ERROR_COMPONENT_PERMISSION_FAIL;
		} catch (Exception e) {
			// Any other exception, for example from the app info lookup or the pool submission, is
			// reported as ERROR_UNKNOWN.
			DebugLog.error(e);
			resultCode =  APIResultCode.ERROR_UNKNOWN;
		} finally {
			// With no listener registered, a failure is only logged. Otherwise the error result
			// carries null data and is posted so the listener is called on the handler's thread.
			if(!APIResultCode.SUCCESS.equals(resultCode) && m_onSEManagerConnection != null) {
				//결과 데이터 설정
				final SEMResultData resultData = SEMResultData.getInstance(APITypeCode.MGR_USIM_GET_APPLET_LIST_BY_ALL
						                                                   , resultCode
						                                                   , null);
			
				//결과 전송
				m_oHandler.post(new Runnable() {
					@Override
					public void run() {
						m_onSEManagerConnection.onResultAPI(resultData);

					}
				});
			}
		}
	}
	
	/**
	 * @fn        USIM::getUsimInfo
	 *
	 * @brief     Retrieves the USIM card information
	 *
	 * @return    void
	 */
	public void getUsimInfo(){
		DebugLog.debug(">> getUsimInfo()");
		
		// Same flow as getAppletListByAll; only the submitted worker and the API type code used
		// for an early error differ.
		APIResultCode resultCode = APIResultCode.SUCCESS;
		try {
			if(m_strAppKey == null || m_strAppKey.length() <= 0) {
				throw new STIllegarAppKeyException("***** invalid appkey");
			}
			if(m_strNopKey == null || m_strNopKey.length() <= 0) {
				throw new STIllegarNopKeyException("***** invalid nopkey");
			}
			
			beforeExecute();
			
			SEMAppInfo appInfo = m_oGlobalRepository.getAppInfo(getCompID());
			String pkgName = appInfo.getPkgName();
			String required = COMPONENT_ID;
			
			//worker 실행
			WorkerPoolExecutor.getInstance().execute(
					new WorkerToGetUsimInfo(m_oContext, m_strAppKey, m_strNopKey, generateIccid(), pkgName, required, this));
		
		} catch (STIllegarAppKeyException e) {
			DebugLog.error(e);
			resultCode = APIResultCode.ERROR_INVALID_APPKEY;
		} catch (STIllegarNopKeyException e) {
			DebugLog.error(e);
			resultCode =  APIResultCode.ERROR_INVALID_NOPKEY;
		} catch (STIllegarStateException e) {
			DebugLog.error(e);
			resultCode =  APIResultCode.ERROR_INVALID_COMPONENT_STATE;
		} catch (STIllegarSmartCardException e) {
			DebugLog.error(e);
			resultCode =  APIResultCode.ERROR_INVALID_SMARTCARD;
		} catch (STIllegarCompPermissionException e) {
			DebugLog.error(e);
			resultCode =  APIResultCode.ERROR_COMPONENT_PERMISSION_FAIL;
		} catch (Exception e) {
			DebugLog.error(e);
			resultCode =  APIResultCode.ERROR_UNKNOWN;
		} finally {
			if(!APIResultCode.SUCCESS.equals(resultCode) && m_onSEManagerConnection != null) {
				//결과 데이터 설정
				final SEMResultData resultData = SEMResultData.getInstance(APITypeCode.MGR_USIM_GET_USIM_INFO
						                                                   , resultCode
						                                                   , null);
			
				//결과 전송
				m_oHandler.post(new Runnable() {
					@Override
					public void run() {
						m_onSEManagerConnection.onResultAPI(resultData);

					}
				});
			}
		}
	}

	/**
	 * @fn        USIM::beforeExecute
	 *
	 * @brief     Checks the component state, the smartcard and the component permission before an API call
	 */
	private void beforeExecute() throws STIllegarCompPermissionException, STIllegarSmartCardException, STIllegarStateException {
		// The smartcard is fetched from the repository before the state check, so m_oSmartcard is
		// refreshed even when the state check then throws.
		DebugLog.debug(">> beforeExecute()");
		
		//GlobalRepository 상태 확인
		if(m_oGlobalRepository == null) {
			// A missing repository is reported as a disconnected component, the same error as a
			// wrong state.
			throw new STIllegarStateException("***** component state is not connected !!");
		}
		
		//smartcard instance 생성
		m_oSmartcard = m_oGlobalRepository.getISmartcard();
		//컴포넌트 상태 확인 (50 : connected)
		if(getState() != 50) {
			// 예외처리
			throw new STIllegarStateException("***** component state is not connected !!");
		}
		//smartcard 생성 실패 확인
		if(m_oSmartcard == null) {
			// 예외처리
			throw new STIllegarSmartCardException("***** smartcard is not available !!");
		}
		// Runs last, so a permission failure is reported only after state and smartcard checks
		// pass; this call may raise the permission exception declared on the method.
		m_oGlobalRepository.checkPermissionComponents(getCompID());
	}
	
	/**
	 * @fn        USIM::onTerminateFromWorker
	 *
	 * @brief     Workerpool과 연동결과
	 *
	 * @param     APITypeCode type
	 * 
	 * @param     APIResultCode resultCode
	 * 
	 * @param     Object data
	 * 
	 * @return    void
	 */
	@Override
	public void onTerminateFromWorker(final APITypeCode type, final APIResultCode resultCode, final Object data) {
		DebugLog.debug(">> onTerminateFromWorker()");
		DebugLog.debug("++ api : [%s]", type);
		DebugLog.debug("++ result : [%s]", resultCode);
		DebugLog.debug("++ resultData : [%s]", data);
		
		try {
			// The casts below serve only for logging; data of an unexpected class raises
			// ClassCastException, which the catch below logs.
			if(APITypeCode.MGR_USIM_GET_USIM_INFO.equals(type)) {
				final STUsimCardInfo usimCardInfo = (STUsimCardInfo)data;
				
				
				DebugLog.debug("++ usimCardInfo : [%s]", usimCardInfo);
				
			} else if(APITypeCode.MGR_USIM_GET_APPLET_LIST_BY_ALL.equals(type)) {
				final List<?> listAppletInfos = (List<?>)data;
				
				DebugLog.debug("++ listAppletInfos : [%s]", listAppletInfos);
			}
		} catch(Exception e) {
			// Errors here never stop delivery: the finally block still forwards the worker's type,
			// result code and data unchanged.
			DebugLog.error(e);
		} finally {
			if(m_onSEManagerConnection != null) {
				m_oHandler.post(new Runnable() {
					@Override
					public void run(){
						// Built on the handler thread from the final parameters captured from the
						// worker's call.
						SEMResultData resultData = SEMResultData.getInstance();
						resultData.setType(type);
						resultData.setResultCode(resultCode);
						resultData.setData(data);

						m_onSEManagerConnection.onResultAPI(resultData);
					}
				});
			}
		}
	}

	/**
	 * @fn        USIM::onDispatchFromWorker
	 *
	 * @brief     Workerpool과 연동결과
	 *
	 * @param     APITypeCode type
	 * 
	 * @param     String status
	 * 
	 * @param     String message
	 * 
	 * @return    void
	 */
	@Override
	public void onDispatchFromWorker(final APITypeCode type, final String status, final String message) {
		DebugLog.debug(">> onDispatchFromWorker()");
		DebugLog.debug("++ api : [%s]", type);
		DebugLog.debug("++ status : [%s]", status);
		DebugLog.debug("++ message : [%s]", message);
		
		// Progress messages are dropped when no listener is registered; otherwise type, status and
		// message are forwarded as they arrived.
		if(m_onSEManagerConnection != null) {		
			//Dispatch 전송
			m_oHandler.post(new Runnable() {
				@Override
				public void run(){
					SEMDispatchData resultData = SEMDispatchData.getInstance();
					resultData.setType(type);
					resultData.setStatus(status);
					resultData.setMessage(message);

					m_onSEManagerConnection.onDispatchAPI(resultData);
				}
			});
		}
	}
}
