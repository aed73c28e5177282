package com.cysanix.smarttouch.sem.tools.network.sems;

import sdk.core.util.common.DebugLog;

import android.content.Context;

import com.cysanix.smarttouch.sem.tools.common.APIResultCode;
import com.cysanix.smarttouch.sem.tools.common.APITypeCode;
import com.cysanix.smarttouch.sem.tools.common.STOpProcException;
import com.cysanix.smarttouch.sem.tools.common.STSEMSProcException;
import com.cysanix.smarttouch.sem.tools.network.AbstractWorker;

/**
 * <p>
 * 교통카드 발행 유무 확인을 위한 워커 클래스
 * 
 * <p>
 * STD_TRP_REQUEST_IS_TRANS_ISSUED
 */
public class WorkerToRequestIsTransIssued extends AbstractWorker {
	// sdk api 타입
	private final APITypeCode apiType = APITypeCode.STD_TRP_REQUEST_IS_TRANS_ISSUED;
	// 확인 대상이 되는 어플릿 aid
	private String aid = null;
	
	/**
	 * constructor
	 * 
	 * @param context
	 * @param appKey
	 * @param nopKey
	 * @param iccid
	 * @param pkgName
	 * @param compId
	 * @param aid
	 * @param listener
	 */
	public WorkerToRequestIsTransIssued(Context context,
										String appKey,
										String nopKey, 
										String iccid, 
										String pkgName,
										String compId,
										String aid,
										OnWorkerListener listener) {
		super(context, appKey, nopKey, iccid, pkgName, compId, listener);

		this.aid = aid;
	}

	/**
	 * sdk api 실행 진행
	 * 
	 * 
	 * @see com.cysanix.smarttouch.sem.tools.network.AbstractWorker#run()
	 */
	@Override
	public void run() {
		// ToDo
		// 
		// 아래의 sequence별로 각각 수행하고, 수행에 실패한 경우에는 해당 exception 을 throw 하고 다음 sequence를
		// 수행하지 않고 return 한다. 각각의 sequence는 서버 interaction 을 필요로 함으로, 해당 interaction
		// 실패시에는 해당 exception이 발생하므로, 이에 대한 error code 및 message 를 설정할 수 있도록 한다.
		APIResultCode apiResultCode = APIResultCode.SUCCESS; 
		// Carries the applet life-cycle value to the listener, not a tid. It stays null when the
		// query fails.
		String transactionId = null;
		
		// A single SEMS query with no OTA step and no smartcard involved.
		try {
			//
			// sems 서버와의 커뮤니케이션을 진행한다. 
			// 대상 applet의 life cycle 을 확인한다
			String strAppletLifecycle = SEMSManager.getInstance(m_oContext).getAppletLifeCycle(m_strAppKey, 
					m_strNopKey, 
					m_strICCID, 
					m_strPkgName, 
					m_strCompId, 
					aid).getBody().getAppletLifeCycle();
			// The life-cycle string is handed back through the listener's third argument.
			transactionId = strAppletLifecycle;
		
		} catch (STSEMSProcException stsemsExcep) {
			DebugLog.logException(stsemsExcep);
			
			apiResultCode = APIResultCode.ERROR_SEMS_INTERACTION_FAIL;
			// The server error code becomes the message of the result code. The generic catch
			// below sets none.
			apiResultCode.setMessage(stsemsExcep.getErrorCode());
			
		}catch(STOpProcException ste) {
			DebugLog.logException(ste);
			
			apiResultCode = APIResultCode.ERROR_OP_INTERACTION_FAIL;
			apiResultCode.setMessage(ste.getErrorCode());
			
		} catch (Exception e) {
			DebugLog.logException(e);
			
			apiResultCode = APIResultCode.ERROR_OP_INTERACTION_FAIL;
			
		}
		finally {
			// Called from finally, so the listener is notified once whether or not the query
			// succeeded.
			if (m_onListener != null)
				m_onListener.onTerminateFromWorker(apiType, apiResultCode, transactionId);
		}
	}
}
