/*
 * Carries one dispatch notification from Transportation as type, status and message; when run, it
 * builds SEMDispatchData from them and passes it to onDispatchAPI of m_onSEManagerConnection.
 */
package com.cysanix.smarttouch.sem.std;

import com.cysanix.smarttouch.sem.tools.common.APITypeCode;
import com.cysanix.smarttouch.sem.tools.dao.SEMDispatchData;

class TransportationDispatchTask implements Runnable {
	final Transportation transportation;
	
    private final APITypeCode type;
    private final String status;
    private final String message;
    

    TransportationDispatchTask(Transportation transportation , APITypeCode type, String status, String message) {
    	this.transportation = transportation;
        this.type = type;
        this.status = status;
        this.message = message;
    }

    @Override
    public void run() {
        // The data object is obtained and filled inside run, so the values reach it on the thread
        // that executes this task; m_onSEManagerConnection must be non-null by then.
        SEMDispatchData dispatchData = SEMDispatchData.getInstance();
        dispatchData.setType(type);
        dispatchData.setStatus(status);
        dispatchData.setMessage(message);
        transportation.m_onSEManagerConnection.onDispatchAPI(dispatchData);
    }
}
