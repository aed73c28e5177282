package com.cysanix.smarttouch.sem.tools.dao;

/**
 * The calling application as the repository knows it.
 */
public class SEMAppInfo {
	private final String m_strPkgName;

	public SEMAppInfo(String p_strPkgName) {
		m_strPkgName = p_strPkgName;
	}

	public String getPkgName() {
		return m_strPkgName;
	}
}
