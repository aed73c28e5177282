/*
 * Holds a list of applet descriptions plus a separately set applet count. init resets each applet
 * and empties the list, and duplicate builds a new list of copies with cloneAppletData. getApplets
 * hands out the live list for callers to fill and read.
 */
package com.skplanet.nfc.smarttouch.core.catalog;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.core.BaseData;
import java.util.ArrayList;
import java.util.Iterator;

public final class AppletListData extends BaseData {
	/**
	 * Changed only by setAppletCount; init, describe and duplicate leave it out, so nothing here
	 * ties it to the list size.
	 */
	private int m_nAppletCount;
	private ArrayList<AppletData> m_listApplet;

	public AppletListData() {
		m_nAppletCount = 0;
		m_listApplet = new ArrayList<AppletData>();
	}

	public void init() {
		super.init();
		Logger.log(">> STAppletListData::init()");

		Iterator<AppletData> it = m_listApplet.iterator();
		while(it.hasNext()) {
			AppletData applet = (AppletData) it.next();
			applet.init();
		}
		m_listApplet.clear();
	}

	public void setAppletCount(int appletCount) {
		m_nAppletCount = appletCount;
	}

	public String describe(String strPrefix) {
		Logger.log(">> STAppletListData::toString()");

		StringBuffer sb = new StringBuffer();
		sb.append(super.describe(strPrefix));

		Iterator<AppletData> it = m_listApplet.iterator();
		while(it.hasNext()) {
			AppletData applet = (AppletData) it.next();
			sb.append(applet.describe("    " + strPrefix));
		}

		return sb.toString();
	}

	@Override
	public BaseData duplicate() {
		Logger.log(">> STAppletListData::clone()");

		AppletListData data = new AppletListData();
		super.copyTo(data);

		Logger.log(">> STAppletListData::copy()");

		Iterator<AppletData> it = m_listApplet.iterator();
		while(it.hasNext()) {
			AppletData applet = (AppletData) it.next();

			// Null entries are dropped from the copy.
			if(applet != null) {
				data.m_listApplet.add(applet.cloneAppletData());
			}
		}

		return(data);
	}

	public ArrayList<AppletData> getApplets() {
		return m_listApplet;
	}

	@Override
	protected void finalize() {
		Logger.log(">> STAppletListData::finalize()");

		// Only the base flags are reset here; the applets in the list are not walked.
		super.init();
	}
};
