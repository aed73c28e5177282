package com.cysanix.smarttouch.sem.tools.dao;

import com.cysanix.smarttouch.sem.tools.common.APITypeCode;

/**
 * A progress report of a running request, handed to SEManagerConnection.onDispatchAPI. Each
 * getInstance call makes a new object.
 */
public class SEMDispatchData {
	private APITypeCode type = null;
	private String status = null;
	private String message = null;

	public static SEMDispatchData getInstance() {
		return new SEMDispatchData();
	}

	public APITypeCode getType() {
		return type;
	}

	public void setType(APITypeCode type) {
		this.type = type;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
