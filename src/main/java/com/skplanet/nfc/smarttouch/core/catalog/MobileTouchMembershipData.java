/*
 * Describes one membership entry as nine string fields and an issued flag. The constructor and
 * init give the same defaults: empty strings and false. describe prints each field after the base
 * lines, and cloneMembershipData builds the field-by-field copy that duplicate and the membership
 * list use. Only the thumbnail and sequence have getters here; the other fields are protected, so
 * same-package code reads or writes them directly.
 */
package com.skplanet.nfc.smarttouch.core.catalog;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.core.BaseData;

public final class MobileTouchMembershipData extends BaseData {
	protected String m_strRecodeNO;
	protected String m_strPartnerId;
	protected String m_strAffilliateId;
	protected String m_strMembershipName;
	protected String m_strThumbnailUrl;
	protected String m_strDescription;
	protected String m_strLinkUrl;
	protected String m_strSequence;
	protected boolean m_bIsIssued;
	protected String m_strMemberNum;

	public MobileTouchMembershipData() {
		m_strRecodeNO = "";
		m_strPartnerId = "";
		m_strAffilliateId = "";
		m_strMembershipName = "";
		m_strThumbnailUrl = "";
		m_strDescription = "";
		m_strLinkUrl = "";
		m_strSequence = "";
		m_bIsIssued = false;
		m_strMemberNum = "";
	}

	/**
	 * Resets the base valid and cache flags, then every own field; the copy flag is left as it is.
	 */
	public void init() {
		super.init();
		Logger.log(">> STMobileTouchMembershipData::init()");

		m_strRecodeNO = "";
		m_strPartnerId = "";
		m_strAffilliateId = "";
		m_strMembershipName = "";
		m_strThumbnailUrl = "";
		m_strDescription = "";
		m_strLinkUrl = "";
		m_strSequence = "";
		m_bIsIssued = false;
		m_strMemberNum = "";
	}

	/**
	 * Each line is "++ ", the prefix, a label and the value, and a null field prints as null.
	 */
	public String describe(String strPrefix) {
		Logger.log(">> STMobileTouchMembershipData::toString()");

		StringBuffer sb = new StringBuffer();
		sb.append(super.describe(strPrefix));
		sb.append("++ " + strPrefix + "m_strRecodeNo               =" + m_strRecodeNO + "\r\n");
		sb.append("++ " + strPrefix + "m_strPartnerId           \t=" + m_strPartnerId + "\r\n");
		sb.append("++ " + strPrefix + "m_strAffilliateId           =" + m_strAffilliateId + "\r\n");
		sb.append("++ " + strPrefix + "m_strMembershipName         =" + m_strMembershipName + "\r\n");
		sb.append("++ " + strPrefix + "m_strThumbnailUrl           =" + m_strThumbnailUrl + "\r\n");
		sb.append("++ " + strPrefix + "m_strLinkUrl           \t\t=" + m_strLinkUrl + "\r\n");
		sb.append("++ " + strPrefix + "m_strDescription           \t=" + m_strDescription + "\r\n");
		sb.append("++ " + strPrefix + "m_strSequence           \t=" + m_strSequence + "\r\n");
		sb.append("++ " + strPrefix + "m_bIsIssued\t\t           \t=" + m_bIsIssued + "\r\n");
		sb.append("++ " + strPrefix + "m_strMemberNum\t\t        =" + m_strMemberNum + "\r\n");

		return sb.toString();
	}

	/**
	 * Lets Object.clone and the base duplicate return a MobileTouchMembershipData.
	 */
	@Override
	public BaseData duplicate() {
		return cloneMembershipData();
	}

	public String getThumbnailUrl() {
		return m_strThumbnailUrl;
	}

	public String getSequence() {
		return m_strSequence;
	}

	/**
	 * The new instance already holds the defaults, so every field is overwritten; copyTo sets the
	 * copy flag on the result.
	 */
	public MobileTouchMembershipData cloneMembershipData() {
		Logger.log(">> STAppletData::clone()");

		MobileTouchMembershipData data = new MobileTouchMembershipData();
		super.copyTo(data);

		Logger.log(">> STMobileTouchMembershipData::copy()");

		data.m_strRecodeNO = m_strRecodeNO;
		data.m_strPartnerId = m_strPartnerId;
		data.m_strAffilliateId = m_strAffilliateId;
		data.m_strMembershipName = m_strMembershipName;
		data.m_strThumbnailUrl = m_strThumbnailUrl;
		data.m_strLinkUrl = m_strLinkUrl;
		data.m_strDescription = m_strDescription;
		data.m_strSequence = m_strSequence;
		data.m_bIsIssued = m_bIsIssued;
		data.m_strMemberNum = m_strMemberNum;

		return(data);
	}

	@Override
	protected void finalize() {
		Logger.log(">> STMobileTouchMembershipData::finalize()");

		// Resets this entry through its own init when the object is collected.
		init();
	}
};
