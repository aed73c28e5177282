/*
 * Holds one agreement entry: an m_strMDN string set by setMdn, an integer order and an agreed
 * flag, on top of the base valid, cache and copy flags. The order starts at -1. init puts each own
 * field back to its constructor value after the base reset. cloneAgreeData builds a new entry
 * field by field, and both duplicate and the agreement list's copy rely on it.
 */
package com.skplanet.nfc.smarttouch.core.agreement;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.core.BaseData;

public final class AgreeData extends BaseData {
	private String m_strMDN;
	private int m_nAgreeOrder;
	private boolean m_bAgree;

	public AgreeData() {
		m_strMDN = "";
		m_nAgreeOrder = -1;
		m_bAgree = false;
	}

	public void init() {
		super.init();
		Logger.log(">> STAgreeData::init()");

		m_strMDN = "";
		m_nAgreeOrder = -1;
		m_bAgree = false;
	}

	public void setAgreeOrder(int order) {
		m_nAgreeOrder = order;
	}

	public void setAgreed(boolean bAgree) {
		m_bAgree = bAgree;
	}

	public String describe(String strPrefix) {
		Logger.log(">> STAgreeData::toString()");

		StringBuffer sb = new StringBuffer();
		sb.append(super.describe(strPrefix));
		sb.append("++ " + strPrefix + "m_strMDN      = " + m_strMDN + "\r\n");
		sb.append("++ " + strPrefix + "m_nAgreeOrder = " + m_nAgreeOrder + "\r\n");
		sb.append("++ " + strPrefix + "m_bAgree      = " + m_bAgree + "\r\n");

		return sb.toString();
	}
	@Override
	public BaseData duplicate() {
		return cloneAgreeData();
	}
	public void setMdn(String mdn) {
		m_strMDN = mdn;
	}

	public int getAgreeOrder() {
		return m_nAgreeOrder;
	}

	public boolean isAgree() {
		return m_bAgree;
	}

	public AgreeData cloneAgreeData() {
		Logger.log(">> STAgreeData::clone()");

		AgreeData data = new AgreeData();
		// copyTo carries over the valid and cache flags and always marks the new entry as a copy;
		// the three own fields follow.
		super.copyTo(data);

		Logger.log(">> STAgreeData::copy()");

		data.m_strMDN = m_strMDN;
		data.m_nAgreeOrder = m_nAgreeOrder;
		data.m_bAgree = m_bAgree;

		return(data);
	}

	@Override
	protected void finalize() {
		Logger.log(">> STAgreeData::finalize()");

		init();
	}
};
