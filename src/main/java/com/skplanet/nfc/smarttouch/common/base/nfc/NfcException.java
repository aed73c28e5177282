package com.skplanet.nfc.smarttouch.common.base.nfc;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;

/**
 * NFC 과정에서 발생하는 에러에 대한 예외 처리를 위한 예외 클래스이다.
 * 
 * 예외 메시지로 NfcErrorCode 의 메시지를 사용하며, 오류가 발생한 원인은 NfcErrorCode 로 나타낸다.
 * 
 */
public final class NfcException extends Exception {

	/**
	 * NFC 과정에서 발생한 에러에 대한 에러 코드
	 */
	private NfcErrorCode errorCode = NfcErrorCode.UNKNOWN;

	/**
	 * 에러 코드에서 사용하는 가변 인자를 저장한다.
	 */
	private Object[] args = null;

	/**
	 * Without a code the exception message is null and the error code stays UNKNOWN.
	 */
	public NfcException() {
		Logger.formatLog(">> STNfcException::STNfcException()");

		this.errorCode = NfcErrorCode.UNKNOWN;
	}

	/**
	 * code must be non-null, since its message is read in the super call. args are stored as
	 * given.
	 */
	public NfcException(NfcErrorCode code, Object... args) {
		super(code.getMessage());

		Logger.formatLog(">> STNfcException::STNfcException(STNfcErrorCodeEnum)");
		
		this.errorCode = code;
		this.args = args;
	}
	
	public NfcErrorCode getErrorCode() {
		return this.errorCode;
	}
}
