package com.cysanix.smarttouch.sem.tools.dao.protocol.sems;

import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Identifies the calling client in every SEMS URL. toString() gives the JSON object (fields type,
 * device_id, pkg_name, comp_id, nop_id) URL-encoded, ready for the nopAgent query value.
 */
public class NOPAgent {
	private final String type;
	private final String device_id;
	private final String pkg_name;
	private final String comp_id;
	private final String nop_id;

	public NOPAgent(String p_strType, String p_strDeviceId, String p_strPkgName, String p_strCompId, String p_strNopId) {
		type = p_strType;
		device_id = p_strDeviceId;
		pkg_name = p_strPkgName;
		comp_id = p_strCompId;
		nop_id = p_strNopId;
	}

	@Override
	public String toString() {
		try {
			return URLEncoder.encode(new Gson().toJson(this), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
