package com.skplanet.nfc.smarttouch.core;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import java.util.StringTokenizer;

/**
 * Base of the data holders. Subclasses override init to reset their own fields and duplicate to
 * return their own type.
 */
public class BaseData implements Cloneable {
	protected boolean m_bValid = false;
	protected boolean m_bCacheData = false;
	protected boolean m_bCopy = false;

	public BaseData() {
	}

	protected void init() {
		Logger.log(">> STData::init()");

		m_bValid = false;
		m_bCacheData = false;
	}

	// Copies the base state into the target and marks it as a copy.
	public final void copyTo(BaseData data) {
		Logger.log(">> STData::copy()");

		data.m_bValid = m_bValid;
		data.m_bCacheData = m_bCacheData;
		data.m_bCopy = true;
	}

	public void dump(String strPrefix) {
		Logger.log(">> STAgreeData::dump()");

		String strDump = describe(strPrefix);
		// Splits on CR and LF alike and skips empty tokens, so each field is logged as one line.
		StringTokenizer st = new StringTokenizer(strDump, "\r\n");

		while(st.hasMoreElements()) {
			Logger.log(st.nextToken());
		}
	}

	public String describe(String strPrefix) {
		Logger.log(">> STData::toString()");

		StringBuffer sb = new StringBuffer();

		sb.append("++ " + strPrefix + "m_bValid=" + m_bValid + "\r\n");
		sb.append("++ " + strPrefix + "m_bCacheData=" + m_bCacheData + "\r\n");
		sb.append("++ " + strPrefix + "m_bCopy=" + m_bCopy + "\r\n");

		return sb.toString();
	}

	public void dumpDefault() {
		dump("");
	}

	public BaseData duplicate() {
		Logger.log(">> STData::clone()");

		BaseData data = new BaseData();
		copyTo(data);

		return(data);
	}

	@Override
	public final Object clone() {
		return duplicate();
	}

	@Override
	protected void finalize() {
		Logger.log(">> STData::finalize()");

		init();
	}

	@Override
	public String toString() {
		return describe("");
	}
};
