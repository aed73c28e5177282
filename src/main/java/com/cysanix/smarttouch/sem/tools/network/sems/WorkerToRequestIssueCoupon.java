package com.cysanix.smarttouch.sem.tools.network.sems;

import sdk.core.util.common.HexFormatter;
import sdk.core.util.common.DebugLog;

import android.content.Context;

import com.cysanix.smarttouch.sem.tools.AppletFeatures;
import com.cysanix.smarttouch.sem.tools.common.APIResultCode;
import com.cysanix.smarttouch.sem.tools.common.APITypeCode;
import com.cysanix.smarttouch.sem.tools.common.STOtaProcException;
import com.cysanix.smarttouch.sem.tools.dao.CouponIssueData;
import com.cysanix.smarttouch.sem.tools.network.AbstractWorker;
import com.cysanix.smarttouch.sem.tools.network.ota.OTAManager;
import com.cysanix.smarttouch.sem.tools.smartcard.AbstractSmartcard;

/**
 * <p>
 * 코인 및 ticket 관련 sdk api 실행을 위한 워커 클래스
 * 
 * <p>
 * STD_CPN_REQUEST_ISSUE_COUPON
 */
public class WorkerToRequestIssueCoupon extends AbstractWorker {
	// sdk api 타입
	private APITypeCode apiType = APITypeCode.STD_CPN_REQUEST_ISSUE_COUPON;
	// 연결된 스마트카드 정보
	private AbstractSmartcard smartcard = null;
	// 코인 및 티켓 설치를 위한 정보
	private CouponIssueData couponData = null;
	
	/**
	 * constructor
	 * 
	 * @param context
	 * @param smartcard
	 * @param appKey
	 * @param nopKey
	 * @param iccid
	 * @param pkgName
	 * @param compId
	 * @param couponData
	 * @param listener
	 */
	public WorkerToRequestIssueCoupon(Context context,
										AbstractSmartcard smartcard,
										String appKey,
										String nopKey, 
										String iccid, 
										String pkgName,
										String compId, 
										CouponIssueData couponData,
										OnWorkerListener listener) {
		super(context, appKey, nopKey, iccid, pkgName, compId, listener);
		
		this.smartcard = smartcard;
		
		// Its cpid is what the listener receives as the result payload, on success and failure
		// alike.
		this.couponData = couponData;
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
		
		// There is no SEMS step. The coupon goes straight to the OTA manager against the fixed
		// AID_MOBILETOUCH_SMARTPAY applet. Both failure kinds map to the coupon error code, and
		// the listener is notified from finally.
		try {
			//
			// 1. ota 서버와 카드간 명령 요청 및 처리 결과 반환
			//
			OTAManager otam = OTAManager.getInstance(m_oContext);
			// Registered for the OTA call only. It is reset again in finally if requestIsuueCoupon
			// throws.
			otam.setOnWorkerListener(apiType, m_onListener);
			
			//
			// ota interaction 수행
			//
			boolean bOtaProcResult = otam.requestIsuueCoupon(smartcard,
										m_strICCID,
										m_strNopKey,
										m_strCompId,
										HexFormatter.toHexString(AppletFeatures.AID_MOBILETOUCH_SMARTPAY),
										"",
										couponData);
			
			// 다음의 work를 위해 넣어 주었던 listener를 해제
			otam.setOnWorkerListener(null, null);
			
			
			// A false return becomes a plain Exception, so the result is the coupon error with no
			// server message.
			if (!bOtaProcResult) {
				throw new Exception("***** coupon server interaction fail !!");
			}
			
		}catch (STOtaProcException stOtaExcep) {
			DebugLog.logException(stOtaExcep);
			
			apiResultCode = APIResultCode.ERROR_COUPON_INTERACTION_FAIL;
			// The server error code is carried as the message of the shared result code.
			apiResultCode.setMessage(stOtaExcep.getErrorCode());
		
		}catch (Exception e) {
			DebugLog.logException(e);
			
			apiResultCode = APIResultCode.ERROR_COUPON_INTERACTION_FAIL;
		}
		finally {
			OTAManager.getInstance(m_oContext).setOnWorkerListener(null, null);
			// 결과를 리스너에 전달
			if( m_onListener != null)
				m_onListener.onTerminateFromWorker(apiType, apiResultCode, couponData.getCpid());
		}
	}
}
