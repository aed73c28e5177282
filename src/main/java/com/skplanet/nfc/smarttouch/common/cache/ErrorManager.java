/*
 * Turns numeric HTTP response codes and network error codes into message strings. It also keeps a
 * lazily created singleton, which exit() drops so that the next getInstance() builds a new one.
 * All message lookups are static and need neither an instance nor an init() call.
 */
package com.skplanet.nfc.smarttouch.common.cache;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;

public final class ErrorManager {

	private static ErrorManager instance = null;

	public static ErrorManager getInstance() {
		Logger.log(">> STErrorManager::getInstance()");

		if (instance == null) {
			instance = new ErrorManager();
		}

		return instance;
	}

	public static void init() {
		Logger.log(">> STErrorManager::init()");
	}

	public static void exit() {
		Logger.log(">> STErrorManager::exit()");
		Logger.log(">> STErrorManager::release()");

		if (instance != null) {
			instance = null;
		}
	}

	/**
	 * Returns one fixed Korean message for data failures, whatever went wrong.
	 */
	public static String getDataErrorMessage() {
		return "데이터 연동이 원할하지 않습니다.";
	}

	/**
	 * Known codes, including success codes such as 200, map to short English labels. Any other
	 * code is logged and formatted, so 301 yields "HTTP_RESPONSE_CODE_UNKNOWN( 301 )".
	 */
	public static String getHttpErrorMessage(int nResCode) {
		String strMsgError;

		switch (nResCode) {
			case 200:
				strMsgError = "Http ok";
				break;

			case 201:
				strMsgError = "Http created";
				break;

			case 202:
				strMsgError = "Http accepted";
				break;

			case 400:
				strMsgError = "Http bad request";
				break;

			case 403:
				strMsgError = "Http forbidden";
				break;

			case 404:
				strMsgError = "Http not found";
				break;

			case 502:
				strMsgError = "Http bad gateway";
				break;

			case 405:
				strMsgError = "Http bad mothod";
				break;

			case 408:
				strMsgError = "Http client timeout";
				break;

			case 409:
				strMsgError = "Http conflict";
				break;

			case 410:
				strMsgError = "Http gone";
				break;

			case 411:
				strMsgError = "Http length required";
				break;

			case 413:
				strMsgError = "Http entity too large";
				break;

			case 414:
				strMsgError = "Http req too long";
				break;

			case 500:
				strMsgError = "Http internal error";
				break;

			case 504:
				strMsgError = "Http gateway timeout";
				break;

			default:
				Logger.log("++ nResCode = " + nResCode);
				strMsgError = "HTTP_RESPONSE_CODE_UNKNOWN( " + nResCode + " )";
				break;
		}

		return strMsgError;
	}

	/**
	 * Codes run from 0 for success down to -6. Codes -4 and -5 give Korean texts and the rest give
	 * English labels. An unlisted code such as -7 yields "NET_ERR_UNKNOWN( -7 )".
	 */
	public static String getNetworkErrorMessage(int nErrorCode) {
		String strMsgError;

		switch (nErrorCode) {
			case 0:
				strMsgError = "Network success";
				break;

			case -1:
				strMsgError = "Network unknown exception error";
				break;

			case -2:
				strMsgError = "Network offline error";
				break;

			case -5:
				strMsgError = "네트워크 접속이 불가한 상태입니다. Wi-Fi를 연결해 접속하시거나, 3G 네트워크 설정 상태를 확인해 주시기 바랍니다.";
				break;

			case -3:
				strMsgError = "Network malformed URL exception error";
				break;

			case -4:
				strMsgError = "네트워크 접속 중 Socket Timeout이 발생하였습니다.";
				break;

			case -6:
				strMsgError = "Network minimum responce size under error";
				break;

			default:
				strMsgError = "NET_ERR_UNKNOWN( " + nErrorCode + " )";
				break;
		}

		return strMsgError;
	}

}
