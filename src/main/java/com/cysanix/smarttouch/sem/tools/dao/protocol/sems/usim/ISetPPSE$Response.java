package com.cysanix.smarttouch.sem.tools.dao.protocol.sems.usim;

import com.cysanix.smarttouch.sem.tools.dao.protocol.sems.AbstractSemsResponse;

/**
 * getBody returns null until setBody is called, so callers must check it.
 */
public class ISetPPSE$Response extends AbstractSemsResponse {

	protected ISetPPSE$BodyOfISetPPSE	body = null;
	public ISetPPSE$BodyOfISetPPSE getBody() {
		return body;
	}
	public void setBody(ISetPPSE$BodyOfISetPPSE body) {
		this.body = body;
	}

}
