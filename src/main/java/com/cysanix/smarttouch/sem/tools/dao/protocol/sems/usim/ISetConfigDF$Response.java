package com.cysanix.smarttouch.sem.tools.dao.protocol.sems.usim;

import com.cysanix.smarttouch.sem.tools.dao.protocol.sems.AbstractSemsResponse;

/**
 * getBody returns null until setBody is called, so callers must check it.
 */
public class ISetConfigDF$Response extends AbstractSemsResponse {

	protected ISetConfigDF$BodyOfISetConfigDF	body = null;
	public ISetConfigDF$BodyOfISetConfigDF getBody() {
		return body;
	}
	public void setBody(ISetConfigDF$BodyOfISetConfigDF body) {
		this.body = body;
	}

}
