/*
 * Carries a name, a change string, an applet AID string, a link, an applet-data index and five
 * flags. Selected and deletable can be set either way. m_bChecked, m_bOnUSIM and m_bIsBCStandard
 * only have mark methods that set them true, so only init returns them to false. duplicate copies
 * all ten fields into a new instance, including the checked flag that describe does not print.
 */
package com.skplanet.nfc.smarttouch.core.catalog;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.core.BaseData;

public final class NfcUsimManageData extends BaseData {
	protected String m_strName;
	protected String m_strChange;
	protected boolean m_bSelected;
	protected String m_strAppletAID;
	/**
	 * Starts at -1 and holds whatever setAppletDataIdx stores, with no range check.
	 */
	protected int m_nAppletDataIdx;
	protected boolean m_bChecked;
	protected String m_strLinkUrl;
	protected boolean m_bIsDeletable;
	/**
	 * Defaults to false here, unlike the applet's own m_bOnUSIM, which defaults to true.
	 */
	protected boolean m_bOnUSIM;
	protected boolean m_bIsBCStandard;

	public NfcUsimManageData() {
		m_strName = "";
		m_strChange = "";
		m_bSelected = false;
		m_strAppletAID = "";
		m_nAppletDataIdx = -1;
		m_bChecked = false;
		m_strLinkUrl = "";
		m_bIsDeletable = false;
		m_bOnUSIM = false;
		m_bIsBCStandard = false;
	}

	/**
	 * Clears the base valid and cache flags, then puts every field back to its constructor value;
	 * this is the only way the marked flags become false again.
	 */
	public void init() {
		super.init();
		Logger.log(">> STNFCUsimManageData::init()");

		m_strName = "";
		m_strChange = "";
		m_bSelected = false;
		m_strAppletAID = "";
		m_nAppletDataIdx = -1;
		m_bChecked = false;
		m_strLinkUrl = "";
		m_bIsDeletable = false;
		m_bOnUSIM = false;
		m_bIsBCStandard = false;
	}

	public void setAppletDataIdx(int nDataIdx) {
		m_nAppletDataIdx = nDataIdx;
	}

	public void setSelected(boolean selected) {
		m_bSelected = selected;
	}

	/**
	 * Prints every field except m_bChecked, one "++ " line each after the base lines.
	 */
	public String describe(String strPrefix) {
		Logger.log(">> STNFCUsimManageData::toString()");

		StringBuffer sb = new StringBuffer();
		sb.append(super.describe(strPrefix));
		sb.append("++ " + strPrefix + "m_strName=" + m_strName + "\r\n");
		sb.append("++ " + strPrefix + "m_strChange=" + m_strChange + "\r\n");
		sb.append("++ " + strPrefix + "m_bSelected=" + m_bSelected + "\r\n");
		sb.append("++ " + strPrefix + "m_strAppletAID=" + m_strAppletAID + "\r\n");
		sb.append("++ " + strPrefix + "m_nAppletDataIdx=" + m_nAppletDataIdx + "\r\n");
		sb.append("++ " + strPrefix + "m_strLinkUrl=" + m_strLinkUrl + "\r\n");
		sb.append("++ " + strPrefix + "m_bIsDeletable=" + m_bIsDeletable + "\r\n");
		sb.append("++ " + strPrefix + "m_bOnUSIM=" + m_bOnUSIM + "\r\n");
		sb.append("++ " + strPrefix + "m_bIsBCStandard=" + m_bIsBCStandard + "\r\n");

		return sb.toString();
	}

	public void setDeletable(boolean deletable) {
		m_bIsDeletable = deletable;
	}

	@Override
	public BaseData duplicate() {
		Logger.log(">> STNFCUsimManageData::clone()");

		// Builds a new instance and copies the base flags with copyTo, which also marks it as a
		// copy, before every field is copied.
		NfcUsimManageData data = new NfcUsimManageData();
		super.copyTo(data);

		Logger.log(">> STNFCUsimManageData::copy()");

		data.m_strName = m_strName;
		data.m_strChange = m_strChange;
		data.m_bSelected = m_bSelected;
		data.m_strAppletAID = m_strAppletAID;
		data.m_nAppletDataIdx = m_nAppletDataIdx;
		data.m_bChecked = m_bChecked;
		data.m_strLinkUrl = m_strLinkUrl;
		data.m_bIsDeletable = m_bIsDeletable;
		data.m_bOnUSIM = m_bOnUSIM;
		data.m_bIsBCStandard = m_bIsBCStandard;

		return(data);
	}

	public void setName(String name) {
		m_strName = name;
	}

	public String getName() {
		return m_strName;
	}

	public void setChange(String change) {
		m_strChange = change;
	}

	public String getChange() {
		return m_strChange;
	}

	public void setAppletAid(String appletAID) {
		m_strAppletAID = appletAID;
	}

	public void setLinkUrl(String linkUrl) {
		m_strLinkUrl = linkUrl;
	}

	public boolean isSelected() {
		return m_bSelected;
	}

	public String getAppletAid() {
		return m_strAppletAID;
	}

	/**
	 * Returns -1 until an index has been set.
	 */
	public int getAppletDataIdx() {
		return m_nAppletDataIdx;
	}

	/**
	 * One-way: apart from init, nothing here clears the flag.
	 */
	public void markChecked() {
		m_bChecked = true;
	}

	public boolean isChecked() {
		return m_bChecked;
	}

	public String getLinkUrl() {
		return m_strLinkUrl;
	}

	public boolean isDeletable() {
		return m_bIsDeletable;
	}

	public void markOnUsim() {
		m_bOnUSIM = true;
	}

	public boolean isOnUsim() {
		return m_bOnUSIM;
	}

	public void markBcStandard() {
		m_bIsBCStandard = true;
	}

	public boolean isBcStandard() {
		return m_bIsBCStandard;
	}

	@Override
	protected void finalize() {
		Logger.log(">> STNFCUsimManageData::finalize()");

		// Resets the fields through init when the object is collected.
		init();
	}
};
