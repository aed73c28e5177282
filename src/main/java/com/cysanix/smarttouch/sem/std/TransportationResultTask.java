/*
 * Carries one API result from Transportation as type, result code and data object; when run, it
 * fills SEMResultData from them and hands it to onResultAPI of m_onSEManagerConnection.
 */
package com.cysanix.smarttouch.sem.std;

import com.cysanix.smarttouch.sem.tools.common.APIResultCode;
import com.cysanix.smarttouch.sem.tools.common.APITypeCode;
import com.cysanix.smarttouch.sem.tools.dao.SEMResultData;

class TransportationResultTask implements Runnable {
	final Transportation transportation;
	
    private final APITypeCode type;
    private final APIResultCode resultCode;
    private final Object data;
    

    TransportationResultTask(Transportation transportation ,APITypeCode type, APIResultCode resultCode, Object data) {
    	this.transportation = transportation;
        this.type = type;
        this.resultCode = resultCode;
        this.data = data;
    }

    @Override
    public void run() {
        // Filling happens in run rather than in the constructor, so the listener receives values
        // set on the executing thread; m_onSEManagerConnection must be non-null by then.
        SEMResultData resultData = SEMResultData.getInstance();
        resultData.setType(type);
        resultData.setResultCode(resultCode);
        resultData.setData(data);
        transportation.m_onSEManagerConnection.onResultAPI(resultData);
    }
}
