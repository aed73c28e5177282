package com.cysanix.smarttouch.sem.tools.dao.protocol.sems.usim;

import com.cysanix.smarttouch.sem.tools.dao.protocol.sems.AbstractSemsResponse;

/**
 * getBody returns null until setBody is called; callers must check it.
 */
public class IUnlock$Response extends AbstractSemsResponse {

	protected IUnlock$BodyOfIUnlock	body = null;
	public IUnlock$BodyOfIUnlock getBody() {
		return body;
	}
	public void setBody(IUnlock$BodyOfIUnlock body) {
		this.body = body;
	}

}
