package com.skplanet.nfc.smarttouch.common.cache;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.common.preferences.PreferenceStore;

/**
 * All access goes through the static prefs. Until getInstance has run, prefs is null, so every
 * setter returns false and every getter returns its default.
 */
public final class SharedPrefManager {
	public static SharedPreferences prefs;

	/**
	 * 싱글톤 객체 리턴
	 * @param context
	 */
	public static SharedPrefManager getInstance(Context context) {
		Logger.log(">> STSharedPrefManager::getInstance()");
		// A new object is returned on each call. Only the static prefs set below carries state.
		SharedPrefManager instance = new SharedPrefManager();
		// The PreferenceStore is created once and reused afterwards.
		if (PreferenceStore.instance == null) {
			PreferenceStore.instance = new PreferenceStore(context);
		}
		SharedPreferences prefs2 = PreferenceStore.prefs;

		// 프리퍼런스 객체 저장
		Logger.log(">> STSharedPrefManager::setSharedPreference()");
		prefs = prefs2;
		return instance;
	}

	/**
	 * 프리퍼런스 문자열 설정
	 * @param key
	 * @param value
	 */
	public static boolean setSharedString(String key, String value) {
		Logger.log(">> STSharedPrefManager::setSharedValueByString()");
		boolean result = false;

		if(checkParam(key)) {
			try {
				SharedPreferences.Editor e = prefs.edit(); 	// 수정 가능한 형태로 리턴
				e.putString(key, value);		// 값 저장
				// commit writes synchronously. True means it ran without throwing; commit's own
				// boolean result is not checked.
				e.commit(); 							// 값 반영
				result = true;
			} catch (Exception e) {
			}
		}

		return result;
	}

	/**
	 * 프리퍼런스 long 설정
	 * @param key
	 * @param value
	 */
	public static boolean setSharedLong(String key, long value) {
		Logger.log(">> STSharedPrefManager::setSharedValueByLong()");
		boolean result = false;

		if(checkParam(key)) {
			try {
				SharedPreferences.Editor e = prefs.edit(); 	// 수정 가능한 형태로 리턴
				e.putLong(key, value);		// 값 저장
				e.commit(); 							// 값 반영
				result = true;
			} catch (Exception e) {
			}
		}

		return result;
	}

	/**
	 * 프리퍼런스 Integer 설정
	 * @param key
	 * @param value
	 */
	public static boolean setSharedInt(String key, int  value) {
		Logger.log(">> STSharedPrefManager::setSharedValueByInt()");
		boolean result = false;

		if(checkParam(key)) {
			try {
				SharedPreferences.Editor e = prefs.edit(); 	// 수정 가능한 형태로 리턴
				e.putInt(key, value);		// 값 저장
				e.commit(); 					// 값 반영
				result = true;
			} catch (Exception e) {}
		}

		return result;
	}

	/**
	 * 프리퍼런스 boolean 설정(true, false)
	 * @param key
	 * @param value
	 */
	public static boolean setSharedBoolean(String key, boolean value) {
		Logger.log(">> STSharedPrefManager::setSharedValueByBoolean()");
		boolean result = false;

		if(checkParam(key)) {
			try {
				SharedPreferences.Editor e = prefs.edit(); 	// 수정 가능한 형태로 리턴
				e.putBoolean(key, value);		// 값 저장
				e.commit(); 							// 값 반영
				result = true;
			} catch (Exception e) {}
		}

		return result;
	}

	/**
	 * 프리퍼런스 JsonArray 설정
	 * @param key
	 * @param value
	 */
	public static boolean  setSharedJsonArray(String key, JSONArray value) {
		Logger.log(">> STSharedPrefManager::setSharedValueByObject()");
		boolean result = false;

		// A null array returns false before preferences are touched.
		if(value == null) {
			return result;
		}

		if(checkParam(key)) {
			try {
				SharedPreferences.Editor e = prefs.edit(); 	// 수정 가능한 형태로 리턴
				e.putString(key, value.toString());		// 값 저장
				e.commit(); 										// 값 반영
				result = true;
			} catch (Exception e) {}
		}

		return result;
	}

	/**
	 * 프리퍼런스 문자열 가져오기
	 * @param key
	 * @param defValue : 파라미터가 유효하지 않거나 프리퍼런스에 값이 없는 경우 대체 값(default 값)
	 */
	public static String getSharedString(String key, String defValue) {
		Logger.log(">> STSharedPrefManager::getSharedValueByString()");
		String str = defValue;

		if(checkParam(key)) {
			try {
				// If this key holds a value of another type, getString throws ClassCastException
				// and defValue is returned.
				str = prefs.getString(key, defValue);
			} catch (Exception e) {
			}
		}

		return str;
	}

	/**
	 * 프리퍼런스 long 가져오기
	 * @param key
	 */
	public static long getSharedLong(String key) {
		Logger.log(">> STSharedPrefManager::getSharedValueByLong()");
		long str = 0;

		if(checkParam(key)) {
			try {
				// Both a missing key and an invalid key give 0.
				str = prefs.getLong(key, 0);
			} catch (Exception e) {
			}
		}

		return str;
	}

	/**
	 * 프리퍼런스 Integer 가져오기
	 * @param key
	 * @param defValue : 파라미터가 유효하지 않거나 프리퍼런스에 값이 없는 경우 대체 값(default 값)
	 */
	public static int getSharedInt(String key, int defValue) {
		Logger.log(">> STSharedPrefManager::getSharedValueByInt()");

		int result = defValue;

		if(checkParam(key)) {
			try {
				result = prefs.getInt(key, defValue);
			} catch (Exception e) {}
		}

		return result;
	}

	/**
	 * 프리퍼런스 boolean 가져오기(true, false)
	 * @param key
	 * @param defValue : 파라미터가 유효하지 않거나 프리퍼런스에 값이 없는 경우 대체 값(default 값)
	 */
	public static boolean getSharedBoolean(String key, boolean defValue) {
		Logger.log(">> STSharedPrefManager::getSharedValueByBoolean()");

		boolean result = defValue;

		if(checkParam(key)) {
			try {
				result = prefs.getBoolean(key, defValue);
			} catch (Exception e) {}
		}

		return result;
	}

	/**
	 * 프리퍼런스 JsonArray 가져오기
	 * @param key
	 * @param defValue : 프리퍼런스에 값이 없는 경우 대체 값(default 값)
	 */
	public static JSONArray getSharedJsonArray(String key, String defValue) {
		Logger.log(">> STSharedPrefManager::getSharedValyeByObject()");

		// Returns null, not a parsed defValue, when the key is invalid or the stored text is not a
		// JSON array. defValue is parsed only when the key is absent.
		JSONArray str = null;

		if(checkParam(key)) {
			try {
				String jString = prefs.getString(key, defValue);
				str = new JSONArray(jString);
			} catch (Exception e) { }
		}

		return str;
	}

	/**
	 * 프리퍼런스 값 삭제
	 * @param key
	 */
	public static boolean removeSharedValue(String key) {
		Logger.log(">> STSharedPrefManager::removeSharedValue()");
		boolean result = false;

		if(checkParam(key)) {
			try {
				SharedPreferences.Editor e = prefs.edit();
				e.remove(key);
				e.commit();
				// Returns true even when the key was not present.
				result = true;
			} catch (Exception e) {
			}
		}

		return result;
	}

	/**
	 * 프리퍼런스 접근키 유효성 검사
	 * @param key
	 */
	private static boolean checkParam(String key) {
		Logger.log(">> STSharedPrefManager::checkParam()");
		boolean result = false;

		// Whitespace-only keys are rejected, and a null prefs rejects every key.
		if(key != null && key.trim().length() > 0 && prefs != null) {
			result = true;
		}

		return result;
	}
}
