/*
 * Every getInstance call gives a new object. The no-argument form leaves all three fields null for
 * the setters to fill, while the three-argument form sets them together. resultCode is one of the
 * shared APIResultCode constants, whose message can be changed after delivery by a later failure.
 * data is untyped, so a receiver must decide from type what to cast it to.
 */
package com.cysanix.smarttouch.sem.tools.dao;

import com.cysanix.smarttouch.sem.tools.common.APIResultCode;
import com.cysanix.smarttouch.sem.tools.common.APITypeCode;

/**
 * The outcome of an asynchronous request, handed to SEManagerConnection.onResultAPI. Each
 * getInstance call makes a new object.
 */
public class SEMResultData {
	private APITypeCode type = null;
	private APIResultCode resultCode = null;
	/**
	 * May stay null, for example when a failure is reported without any payload.
	 */
	private Object data = null;

	public static SEMResultData getInstance() {
		return new SEMResultData();
	}

	public static SEMResultData getInstance(APITypeCode p_enType, APIResultCode p_enResultCode, Object p_oData) {
		SEMResultData oResultData = new SEMResultData();
		oResultData.type = p_enType;
		oResultData.resultCode = p_enResultCode;
		oResultData.data = p_oData;
		return oResultData;
	}

	public APITypeCode getType() {
		return type;
	}

	public void setType(APITypeCode type) {
		this.type = type;
	}

	public APIResultCode getResultCode() {
		return resultCode;
	}

	public void setResultCode(APIResultCode resultCode) {
		this.resultCode = resultCode;
	}

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}
}
