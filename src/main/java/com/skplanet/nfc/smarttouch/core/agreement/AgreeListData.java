/*
 * Keeps an ordered list of agreement entries that callers fill through the live list returned by
 * getAgreeList, and that can be sorted by each entry's order. duplicate gives a deep copy built
 * with cloneAgreeData, while init resets each entry before emptying the list.
 */
package com.skplanet.nfc.smarttouch.core.agreement;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.core.BaseData;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public final class AgreeListData extends BaseData {
	private ArrayList<AgreeData> m_listAgree = null;

	public AgreeListData() {
		m_listAgree = new ArrayList<AgreeData>();
	}

	public void init() {
		super.init();
		Logger.log(">> STAgreeListData::init()");

		Iterator<AgreeData> it = m_listAgree.iterator();
		while(it.hasNext()) {
			AgreeData agree = (AgreeData) it.next();
			// Entries are reset as well as removed, so any entry still referenced elsewhere is
			// left holding its empty defaults.
			agree.init();
		}
		m_listAgree.clear();
	}

	public String describe(String strPrefix) {
		Logger.log(">> STAgreeListData::toString()");

		StringBuffer sb = new StringBuffer();
		sb.append(super.describe(strPrefix));

		Iterator<AgreeData> it = m_listAgree.iterator();
		while(it.hasNext()) {
			AgreeData agree = (AgreeData) it.next();
			sb.append(agree.describe("    " + strPrefix));
		}

		return sb.toString();
	}

	@Override
	public BaseData duplicate() {
		Logger.log(">> STAgreeListData::clone()");

		AgreeListData data = new AgreeListData();
		super.copyTo(data);

		Logger.log(">> STAgreeListData::copy()");

		Iterator<AgreeData> it = m_listAgree.iterator();
		while(it.hasNext()) {
			AgreeData agree = (AgreeData) it.next();
			// Null entries are skipped, so the copy can be shorter than the source list.
			if(agree != null) {
				data.m_listAgree.add(agree.cloneAgreeData());
			}
		}

		return(data);
	}

	public ArrayList<AgreeData> getAgreeList() {
		return m_listAgree;
	}

	public void sortByAgreeOrder() {
		if(m_listAgree != null) {
			// Sorts in place and stably, so entries with equal order keep their relative order; an
			// entry never given an order holds -1 and comes first.
			Collections.sort(m_listAgree, new AgreeOrderComparator(this));
		}
	}

	@Override
	protected void finalize() {
		Logger.log(">> STAgreeListData::finalize()");

		super.init();
	}
};
