/*
 * Keeps a Transportation and a prepared SEMResultData; run forwards the data unchanged to
 * onResultAPI of the Transportation's m_onSEManagerConnection, which must be set by then.
 */
package com.cysanix.smarttouch.sem.std;

import com.cysanix.smarttouch.sem.tools.dao.SEMResultData;

class TransportationDataTask2 implements Runnable {
	final Transportation transportation;
	
    private final SEMResultData resultData;

    TransportationDataTask2(Transportation transportation , SEMResultData resultData) {
    	this.transportation = transportation;
        this.resultData = resultData;
    }

    @Override
    public void run() {
        transportation.m_onSEManagerConnection.onResultAPI(resultData);
    }
}
