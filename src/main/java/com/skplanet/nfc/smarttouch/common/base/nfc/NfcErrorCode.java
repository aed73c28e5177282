/*
 * Lists NFC failure kinds, each pairing a distinct negative code from -1 to -12 with a fixed
 * message; NfcException takes one of these and passes getMessage() to its superclass as the
 * exception text.
 */
package com.skplanet.nfc.smarttouch.common.base.nfc;

/**
 * NFC 처리 과정에서 발생할 수 있는 에러에 대한 목록이다.
 * 
 */
public enum NfcErrorCode {
	UNKNOWN(-1, "알 수 없는 에러"),
	ADAPTER_IS_NOT_AVAILABLE(-2, "NFC-Adapter is not available"),
	INTENT_IS_NOT_AVAILABLE(-3, "Owner-intent is not available"),
	TAG_IS_NOT_AVAILABLE(-4, "Tag is not available"),
	TAG_IS_NOT_FORMATABLE(-5, "Tag is not formatable"),
	NDEF_IS_NOT_AVAILABLE(-6, "Ndef is not available"),
	TAG_READ_ONLY(-7, "Read-only tag"),
	TAG_IS_NO_FREE_SPACE(-8, "Tag doesn't have enough free space"),
	CANT_MAKE_READ_ONLY(-9, "태그에 기록되었으나 \n읽기 전용으로 설정되지 않았습니다."),
	TAG_WRITE_NDEF_MESSAGE_ERROR(-10, "태그가 오염이나 접촉 실패로 쓰기에 실패하였습니다\n잠시 후 다시 시도해주세요."),
	TAG_CONNECT_TIMEOUT(-11, "Unable to connect to tag"),
	TAG_COMPLETE_FORMAT_AND_RETRY(-12, "처음 사용된 태그의 포맷이 완료 되었습니다.\n다시'태그에 쓰기'를 실행해주세요.");
	
	/**
	 * Set per constant by the constructor; no getter for it is defined here.
	 */
	private int code;
	private String message;
	
	private NfcErrorCode(int code, String message) {
		this.code = code;
		this.message = message;
	}
	
	/**
	 * The text is fixed per constant, so every NfcException built from the same constant carries
	 * the same message.
	 */
	public String getMessage() {
		return this.message;
	}
}
