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
 * 스마트 컨텐츠 발행 sdk api 실행을 위한 워커 클래스
 * 
 * <p>
 * @see APITypeCode details
 */
public class WorkerToRequestIssueApplet extends AbstractWorker {
	// sdk api 타입
	private final APITypeCode apiType = APITypeCode.APPLET_PERSO_REQUEST_ISSUE_APPLET;
	// 스마트카드
	private AbstractSmartcard smartcard = null;
	// 인스톨 대상이 되는 어플릿 aid
	private String appletAid = null;
	// 인스톨 대상이 되는 어플릿 인스톨 파라미터
	private String appletParam = null;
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
	 * @param appletParam
	 * @param listener
	 */
	public WorkerToRequestIssueApplet(Context context,
										AbstractSmartcard smartcard,
										String appKey,
										String nopKey, 
										String iccid, 
										String pkgName,
										String compId, 
										String appletAid,
										String appletParam,
										OnWorkerListener listener) {
		super(context, appKey, nopKey, iccid, pkgName, compId, listener);
		
		this.smartcard = smartcard;
		
		this.appletAid = appletAid;
		
		this.appletParam = appletParam;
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
		// 이에 대한 error code 및 message 를 설정할 수 있도록 한다.
		// 
		APIResultCode apiResultCode = APIResultCode.SUCCESS;
		
		// Step 1: the SEMS install request returns the tid for step 2. install() takes the applet
		// AID before the app version, the reverse of enable().
		try {
			//
			// 1. sems 서버와의 커뮤니케이션 진행

			String strAppVer = AppInfo.getAppVersion(m_oContext);
			// 어플릿 설치를 요청한다. 
			transactionId = SEMSManager.getInstance(m_oContext).install(m_strAppKey, 
					m_strNopKey, 
					m_strICCID, 
					m_strPkgName, 
					m_strCompId, 
					appletAid, 
					strAppVer).getBody().getTid(); 
			
		} catch (STSEMSProcException stsemsExcep) {
			DebugLog.logException(stsemsExcep);
			
			apiResultCode = APIResultCode.ERROR_SEMS_INTERACTION_FAIL;
			// SEMS and OP exceptions carry a server error code used as the result message. These
			// catches must stay above the generic one.
			apiResultCode.setMessage(stsemsExcep.getErrorCode());
			
		}catch(STOpProcException ste) {
			DebugLog.logException(ste);
		
			apiResultCode =APIResultCode.ERROR_OP_INTERACTION_FAIL; 
			apiResultCode.setMessage(ste.getErrorCode());
			
		}
		catch (Exception e) {
			DebugLog.logException(e);
		
			// Any other failure is an OP failure with no message.
			apiResultCode = APIResultCode.ERROR_OP_INTERACTION_FAIL;
		}
		
		// Step 2 runs only when the install request succeeded. Otherwise transactionId is null
		// when reported.
		if (APIResultCode.SUCCESS.equals(apiResultCode)) {
			try {
				//
				// 2. ota 서버와 카드간 명령 요청 및 처리 결과 반환
				//
				OTAManager otam = OTAManager.getInstance(m_oContext);
				// The listener is registered for requestIssueApplet only. The reset in the finally
				// block runs whether or not that call returns.
				otam.setOnWorkerListener(apiType, m_onListener);
				//
				// ota interaction 수행
				//
				boolean bOtaProcResult = otam.requestIssueApplet(smartcard, m_strICCID, m_strNopKey, m_strCompId, transactionId, appletAid, appletParam);
				
				// 다음의 work를 위해 넣어 주었던 listener를 해제
				otam.setOnWorkerListener(null, null);
				
				// A false return is routed to the generic catch, giving an OTA failure without a
				// message.
				if (!bOtaProcResult) {
					throw new Exception("***** ota interaction fail");
				}

			} catch (STOtaProcException stOtaExcep) {
				DebugLog.logException(stOtaExcep);
				
				// The tid from step 1 is still reported to the listener with the OTA error.
				apiResultCode = APIResultCode.ERROR_OTA_INTERACTION_FAIL;
				apiResultCode.setMessage(stOtaExcep.getErrorCode());
			
			} catch (Exception e) {
				DebugLog.logException(e);
				
				apiResultCode = APIResultCode.ERROR_OTA_INTERACTION_FAIL;
			} finally {
				// 다음의 work를 위해 넣어 주었던 listener를 해제
				OTAManager.getInstance(m_oContext).setOnWorkerListener(null, null);
			}
		}

		// 결과를 리스너에 전달
		if (m_onListener != null)
			m_onListener.onTerminateFromWorker(apiType, apiResultCode, transactionId);
	}
	
}
