package com.cysanix.smarttouch.sem.tools.dao.protocol.sems.usim;

import com.cysanix.smarttouch.sem.tools.dao.STAppletStatus;
import com.cysanix.smarttouch.sem.tools.dao.protocol.sems.AbstractSemsResponse;

/**
 * Body is an STAppletVersion-free STAppletStatus, and it is null until setBody is called.
 */
public class IStatus$Response extends AbstractSemsResponse {

	protected STAppletStatus	body = null;
	public STAppletStatus getBody() {
		return body;
	}
	public void setBody(STAppletStatus body) {
		this.body = body;
	}

}
