package com.cysanix.smarttouch.sem.tools.network.sems;

import sdk.core.util.common.HexFormatter;
import sdk.core.util.common.DebugLog;

import android.content.Context;

import com.cysanix.smarttouch.sem.tools.AppletFeatures;
import com.cysanix.smarttouch.sem.tools.common.APIResultCode;
import com.cysanix.smarttouch.sem.tools.common.APITypeCode;
import com.cysanix.smarttouch.sem.tools.common.STOtaProcException;
import com.cysanix.smarttouch.sem.tools.network.AbstractWorker;
import com.cysanix.smarttouch.sem.tools.network.ota.OTAManager;
import com.cysanix.smarttouch.sem.tools.smartcard.AbstractSmartcard;

/**
 * <p>
 * 코인 및 ticket 관련 sdk api 실행을 위한 워커 클래스
 * 
 * <p>
 * STD_TKT_REQUEST_DELETE_TICKET
 */
public class WorkerToRequestDeleteTicket extends AbstractWorker {
	// sdk api 타입
	private APITypeCode apiType = APITypeCode.STD_TKT_REQUEST_DELETE_TICKET;
	// 연결된 스마트카드 정보
	private AbstractSmartcard smartcard = null;
	// 제거할 티켓 ID
	private int ticketNo = -1;
	
	/**
	 * constructor
	 * @param context
	 * @param smartcard
	 * @param appKey
	 * @param nopKey
	 * @param iccid
	 * @param pkgName
	 * @param compId
	 * @param ticketNo 설치시 할당 받은 Ticket ID
	 * @param listener
	 */
	public WorkerToRequestDeleteTicket(Context context,
										AbstractSmartcard smartcard,
										String appKey,
										String nopKey, 
										String iccid, 
										String pkgName,
										String compId,
										int ticketNo,
										OnWorkerListener listener) {
		super(context, appKey, nopKey, iccid, pkgName, compId, listener);
		
		this.smartcard = smartcard;
		
		// Kept as an int, but run() casts it to byte, so only the low 8 bits reach the card: 300
		// is sent as 44, and 200 as -56.
		this.ticketNo = ticketNo;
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
		OTAManager otam = null;

		// There is no SEMS step here. The delete goes straight to the OTA manager against the
		// fixed AID_MOBILETOUCH_SMARTPAY applet. The finally block reports to the listener exactly
		// once, with the ticket number, whatever the outcome.
		try {
			//
			// 1. ota 서버와 카드간 명령 요청 및 처리 결과 반환
			//
			otam = OTAManager.getInstance(m_oContext);
			// The listener is registered under this API type only for the OTA call. It is reset
			// below, and again in the finally block whatever the outcome.
			otam.setOnWorkerListener(apiType, m_onListener);

			//
			// ota interaction 수행
			//
			boolean bOtaProcResult = otam.requestDeleteTicket(smartcard,
										m_strICCID,
										m_strNopKey,
										m_strCompId,
										HexFormatter.toHexString(AppletFeatures.AID_MOBILETOUCH_SMARTPAY),
										"",
										(byte) ticketNo);
			
			// 다음의 work를 위해 넣어 주었던 listener를 해제
			otam.setOnWorkerListener(null, null);
			
			// A false return becomes a plain Exception so it lands in the generic catch. That
			// catch sets the coupon error code with no server message.
			if (!bOtaProcResult) {
				throw new Exception("***** coupon server interaction fail !!");
			}
			
		}catch (STOtaProcException stOtaExcep) {
			DebugLog.logException(stOtaExcep);
			
			apiResultCode = APIResultCode.ERROR_COUPON_INTERACTION_FAIL;
			// The server error code travels as the message of the shared result code.
			apiResultCode.setMessage(stOtaExcep.getErrorCode());
		
		}catch (Exception e) {
			DebugLog.logException(e);
			
			apiResultCode = APIResultCode.ERROR_COUPON_INTERACTION_FAIL;
		
		}finally{
			if (otam != null)
				otam.setOnWorkerListener(null, null);
			// 결과를 리스너에 전달
			if( m_onListener != null)
				m_onListener.onTerminateFromWorker(apiType, apiResultCode, ticketNo);
		}
	}
}
