package com.cysanix.smarttouch.sem.tools.network.sems;

import sdk.core.util.common.DebugLog;
import sdk.core.util.common.AppInfo;

import android.content.Context;

import com.cysanix.smarttouch.sem.tools.common.APIResultCode;
import com.cysanix.smarttouch.sem.tools.common.APITypeCode;
import com.cysanix.smarttouch.sem.tools.common.STOpProcException;
import com.cysanix.smarttouch.sem.tools.common.STOtaProcException;
import com.cysanix.smarttouch.sem.tools.common.STSEMSProcException;
import com.cysanix.smarttouch.sem.tools.network.AbstractWorker;
import com.cysanix.smarttouch.sem.tools.network.ota.OTAManager;
import com.cysanix.smarttouch.sem.tools.smartcard.AbstractSmartcard;

/**
 * <p>
 * 교통카드 발행 sdk api 실행을 위한 워커 클래스
 * 
 * <p>
 * STD_TRP_REQUEST_TRANSPORTATION_ENABLE
 */
public class WorkerToRequestEnableAppletForTrans extends AbstractWorker {
	// sdk api 타입
	private final APITypeCode apiType = APITypeCode.STD_TRP_REQUEST_TRANSPORTATION_ENABLE;
	// 스마트카드
	private AbstractSmartcard smartcard = null;
	// 인스톨 대상이 되는 어플릿 aid
	private String appletAid = null;
	// sems-api 로부터의 트랜잭션 ID
	private String transactionId = null;

	/**
	 * constructor
	 * @param context
	 * @param smartcard
	 * @param appKey
	 * @param nopKey
	 * @param iccid
	 * @param pkgName
	 * @param compId
	 * @param appletAid
	 * @param listener
	 */
	public WorkerToRequestEnableAppletForTrans(Context context,
										AbstractSmartcard smartcard,
										String appKey,
										String nopKey, 
										String iccid, 
										String pkgName,
										String compId,
										String appletAid,
										OnWorkerListener listener) {
		super(context, appKey, nopKey, iccid, pkgName, compId, listener);
		
		this.smartcard = smartcard;
		
		this.appletAid = appletAid;
	}

	/**
	 * sdk api 실행 진행
	 * 
	 * 
	 * @see com.cysanix.smarttouch.sem.tools.network.AbstractWorker#run()
	 */
	@Override
	public void run () {
		// ToDo 
		// 
		// 아래의 sequence별로 각각 수행하고, 수행에 실패한 경우에는 
		// 해당 exception 을 throw 하고 다음 sequence를 수행하지 않고 return 한다. 
		// 각각의 sequence는 서버 interaction 을 필요로 함으로, 
		// 해당 interaction 실패시에는 해당 exception이 발생하므로,
		// 이에 대한 error code 및 message 를 설정할 수 있도록 한다, 
		//
		APIResultCode apiResultCode = APIResultCode.SUCCESS;
		// Filled by the version query. It is passed to enableApplet in the slot where
		// WorkerToRequestEnableApplet passes its install parameter.
		String strAppletVer = null;
		// Two SEMS calls run in order: the installed applet version first, then enable. If the
		// version query throws, enable is never requested and transactionId stays null.
		try {
			//
			// sems 서버와의 커뮤니케이션 진행
			//
			strAppletVer = SEMSManager.getInstance(m_oContext).getAppletVersion(m_strAppKey, 
					m_strNopKey, 
					m_strICCID, 
					m_strPkgName, 
					m_strCompId, 
					appletAid).getBody().getInstalledAppletVersion();
			
			String strAppVer = AppInfo.getAppVersion(m_oContext);
			// The tid from enable is what step 2 and the listener receive.
			transactionId = SEMSManager.getInstance(m_oContext).enable(m_strAppKey, 
					m_strNopKey, 
					m_strICCID, 
					m_strPkgName, 
					m_strCompId, 
					strAppVer,
					appletAid).getBody().getTid();
			
		} catch (STSEMSProcException stsemsExcep) {
			DebugLog.logException(stsemsExcep);
			
			apiResultCode = APIResultCode.ERROR_SEMS_INTERACTION_FAIL;
			// The server error code from a SEMS or OP exception becomes the result message. The
			// generic catch below sets no message.
			apiResultCode.setMessage(stsemsExcep.getErrorCode());
			
		}catch(STOpProcException ste) {
			DebugLog.logException(ste);
			
			apiResultCode = APIResultCode.ERROR_OP_INTERACTION_FAIL;
			apiResultCode.setMessage(ste.getErrorCode());
			
		} catch (Exception e) {
			DebugLog.logException(e);
			
			apiResultCode = APIResultCode.ERROR_OP_INTERACTION_FAIL;
			
		}
		
		// The OTA step runs only when both SEMS calls succeeded.
		if (APIResultCode.SUCCESS.equals(apiResultCode)) {
			try {
				//
				// ota 서버와 카드간 명령 요청 및 처리 결과 반환
				//
				OTAManager otam = OTAManager.getInstance(m_oContext);
				// Registered for this OTA call. It is cleared below whether enableApplet returns or
				// throws.
				otam.setOnWorkerListener(apiType, m_onListener);

				//
				// ota interaction 수행
				//
				boolean bOtaProcResult;
				try {
					bOtaProcResult = otam.enableApplet(smartcard, m_strICCID, m_strNopKey, m_strCompId, transactionId, appletAid, strAppletVer);
				} finally {
					// 다음 work를 위해 넣어 주었던, listener를 해제
					otam.setOnWorkerListener(null, null);
				}
				
				
				// A false return is routed to the generic catch, giving an OTA failure with no
				// message.
				if (!bOtaProcResult) {
					throw new Exception("***** ota interactioni fail !!");
				}

			} catch (STOtaProcException stOtaExcep) {
				DebugLog.logException(stOtaExcep);
				
				// The tid from enable is still reported alongside the OTA error.
				apiResultCode = APIResultCode.ERROR_OTA_INTERACTION_FAIL;
				apiResultCode.setMessage(stOtaExcep.getErrorCode());
				
			} catch (Exception e) {
				DebugLog.logException(e);
				
				apiResultCode = APIResultCode.ERROR_OTA_INTERACTION_FAIL;
			}
		}
		
		// 결과를 리스너에 전달
		if( m_onListener != null)
			m_onListener.onTerminateFromWorker(apiType, apiResultCode, transactionId);
	}
}
