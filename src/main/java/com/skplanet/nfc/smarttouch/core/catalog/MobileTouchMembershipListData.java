/*
 * Holds an ordered list of membership entries. getMemberships returns the live list, so callers
 * add and read entries through it. init resets each entry and then empties the list. duplicate
 * returns a new list object holding a copy of each non-null entry.
 */
package com.skplanet.nfc.smarttouch.core.catalog;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.core.BaseData;
import java.util.ArrayList;
import java.util.Iterator;

public final class MobileTouchMembershipListData extends BaseData {
	private ArrayList<MobileTouchMembershipData> m_listMembership = null;

	public MobileTouchMembershipListData() {
		m_listMembership = new ArrayList<MobileTouchMembershipData>();
	}

	public void init() {
		super.init();
		Logger.log(">> STMobileTouchMembershipListData::init()");

		Iterator<MobileTouchMembershipData> it = m_listMembership.iterator();
		while(it.hasNext()) {
			MobileTouchMembershipData applet = (MobileTouchMembershipData) it.next();
			// Entries are reset, not just removed, so references held by other code see empty
			// defaults afterwards.
			applet.init();
		}
		m_listMembership.clear();
	}

	public String describe(String strPrefix) {
		Logger.log(">> STMobileTouchMembershipListData::toString()");

		StringBuffer sb = new StringBuffer();
		sb.append(super.describe(strPrefix));

		Iterator<MobileTouchMembershipData> it = m_listMembership.iterator();
		while(it.hasNext()) {
			MobileTouchMembershipData membership = (MobileTouchMembershipData) it.next();
			// Each entry is printed with four extra spaces before the prefix, which nests it under
			// the list's own base lines.
			sb.append(membership.describe("    " + strPrefix));
		}
		return sb.toString();
	}

	@Override
	public BaseData duplicate() {
		Logger.log(">> STMobileTouchMembershipListData::clone()");

		MobileTouchMembershipListData data = new MobileTouchMembershipListData();
		super.copyTo(data);

		Logger.log(">> STMobileTouchMembershipListData::copy()");

		Iterator<MobileTouchMembershipData> it = m_listMembership.iterator();
		while(it.hasNext()) {
			MobileTouchMembershipData membership = (MobileTouchMembershipData) it.next();
			if(membership != null) {
				data.m_listMembership.add(membership.cloneMembershipData());
			}
		}

		return(data);
	}

	public ArrayList<MobileTouchMembershipData> getMemberships() {
		return m_listMembership;
	}

	@Override
	protected void finalize() {
		Logger.log(">> STMobileTouchMembershipListData::finalize()");

		// Resets only the base flags; the entries in the list stay untouched.
		super.init();
	}



};
