package com.cysanix.smarttouch.sem.tools.dao.protocol.sems.usim;

import com.cysanix.smarttouch.sem.tools.dao.STAppletVersion;
import com.cysanix.smarttouch.sem.tools.dao.protocol.sems.AbstractSemsResponse;

/**
 * Body is an STAppletVersion, and it is null until setBody is called.
 */
public class IVersion$Response extends AbstractSemsResponse {

	protected STAppletVersion	body = null;
	public STAppletVersion getBody() {
		return body;
	}
	public void setBody(STAppletVersion body) {
		this.body = body;
	}

}
