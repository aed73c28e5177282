/*
 * Carries the description of one applet: identifiers, names, version, provider fields, times, a
 * life-cycle code, size, category, link and several flags. The constructor and init both set every
 * string to empty, the life cycle to -1, the size to 0 and m_bOnUSIM to true. describe renders
 * every field as a prefixed line and turns the life-cycle code into a name. cloneAppletData makes
 * a field-by-field copy that duplicate and the applet list both rely on.
 */
package com.skplanet.nfc.smarttouch.core.catalog;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.core.BaseData;

public final class AppletData extends BaseData {
	protected String m_strAppletID;
	protected String m_strAppletName;
	protected String m_strAppletDescription;
	protected String m_strAppletVersion;
	protected boolean m_bPersoInfo;
	protected String m_strInstanceAID;

	protected String m_strAppletAID;
	protected String m_strPackageAID;
	protected String m_strThumbnailURL;
	protected String m_strDocumentName;
	protected boolean m_bSD;
	protected String m_strSDInstanceAID;
	protected String m_strCapFileID;
	protected String m_strBPID;
	protected String m_strBPName;
	protected String m_strCreateTime;
	protected String m_strUpdateTime;
	/**
	 * Life-cycle code; describe names the values 0 to 3 and treats any other value, including the
	 * -1 default, as unknown.
	 */
	protected int m_nAppleLifeCycle;
	protected boolean m_bInstalled;
	protected boolean m_bDeletable;
	protected boolean m_bLockable;
	protected boolean m_bMobileCreadCardCancel;

	protected String m_strCategory;
	protected int m_nAppletSize;
	protected String m_strLinkUrl;
	protected boolean m_bCamsApplet;

	/**
	 * Defaults to true, unlike every other flag here, and init restores true rather than false.
	 */
	protected boolean m_bOnUSIM;

	/**
	 * Sets the same defaults that init restores, so a field added here needs the same value in
	 * init.
	 */
	public AppletData() {
		m_strAppletID = "";
		m_strAppletName = "";
		m_strAppletDescription = "";
		m_strAppletVersion = "";
		m_bPersoInfo = false;
		m_strInstanceAID = "";

		m_strAppletAID = "";
		m_strPackageAID = "";
		m_strThumbnailURL = "";
		m_strDocumentName = "";
		m_bSD = false;
		m_strSDInstanceAID = "";
		m_strCapFileID = "";
		m_strBPID = "";
		m_strBPName = "";
		m_strCreateTime = "";
		m_strUpdateTime = "";
		m_nAppleLifeCycle = -1;
		m_bInstalled = false;
		m_bDeletable = false;
		m_bLockable = false;
		m_bMobileCreadCardCancel = false;

		m_strCategory = "";
		m_nAppletSize = 0;
		m_strLinkUrl = "";
		m_bCamsApplet = false;
		m_bOnUSIM = true;

	}

	/**
	 * Runs the base reset first, which clears the valid and cache flags but leaves the copy flag,
	 * then restores each field to the value the constructor gives it.
	 */
	public void init() {
		super.init();
		Logger.log(">> STAppletData::init()");

		m_strAppletID = "";
		m_strAppletName = "";
		m_strAppletDescription = "";
		m_strAppletVersion = "";
		m_bPersoInfo = false;
		m_strInstanceAID = "";
		m_strAppletAID = "";
		m_strPackageAID = "";
		m_strThumbnailURL = "";
		m_strDocumentName = "";
		m_bSD = false;
		m_strSDInstanceAID = "";
		m_strCapFileID = "";
		m_strBPID = "";
		m_strBPName = "";
		m_strCreateTime = "";
		m_strUpdateTime = "";
		m_nAppleLifeCycle = -1;
		m_bInstalled = false;
		m_bDeletable = false;
		m_bLockable = false;
		m_bMobileCreadCardCancel = false;
		m_strCategory = "";
		m_nAppletSize = 0;
		m_bCamsApplet = false;
		m_strLinkUrl = "";
		m_bOnUSIM = true;
	}

	public void setLifeCycle(int lifeCycle) {
		this.m_nAppleLifeCycle = lifeCycle;
	}

	public void setDeletable(boolean deletable) {
		this.m_bDeletable = deletable;
	}

	/**
	 * Appends one line per field after the base lines, each starting with "++ " and the prefix so
	 * nested dumps indent; dump later splits the text on the line ends and logs each line
	 * separately.
	 */
	public String describe(String strPrefix) {
		Logger.log(">> STAppletData::toString()");

		StringBuffer sb = new StringBuffer();
		sb.append(super.describe(strPrefix));
		sb.append("++ " + strPrefix + "m_strAppletID               =" + m_strAppletID + "\r\n");
		sb.append("++ " + strPrefix + "m_strAppletName             =" + m_strAppletName + "\r\n");
		sb.append("++ " + strPrefix + "m_strAppletDescription      =" + m_strAppletDescription + "\r\n");
		sb.append("++ " + strPrefix + "m_strAppletVersion          =" + m_strAppletVersion + "\r\n");
		sb.append("++ " + strPrefix + "m_bPersoInfo                =" + m_bPersoInfo + "\r\n");
		sb.append("++ " + strPrefix + "m_strInstanceAID            =" + m_strInstanceAID + "\r\n");

		sb.append("++ " + strPrefix + "m_strAppletAID              =" + m_strAppletAID + "\r\n");
		sb.append("++ " + strPrefix + "m_strPackageAID             =" + m_strPackageAID + "\r\n");
		sb.append("++ " + strPrefix + "m_strThumbnailURL           =" + m_strThumbnailURL + "\r\n");
		sb.append("++ " + strPrefix + "m_strDocumentName           =" + m_strDocumentName + "\r\n");
		sb.append("++ " + strPrefix + "m_bSD                       =" + m_bSD + "\r\n");
		sb.append("++ " + strPrefix + "m_strSDInstanceAID          =" + m_strSDInstanceAID + "\r\n");
		sb.append("++ " + strPrefix + "m_strCapFileID              =" + m_strCapFileID + "\r\n");
		sb.append("++ " + strPrefix + "m_strBPID                   =" + m_strBPID + "\r\n");
		sb.append("++ " + strPrefix + "m_strBPName                 =" + m_strBPName + "\r\n");
		sb.append("++ " + strPrefix + "m_strCreateTime             =" + m_strCreateTime + "\r\n");
		sb.append("++ " + strPrefix + "m_strUpdateTime             =" + m_strUpdateTime + "\r\n");

		// The label is written without a line end so the switch below can append the life-cycle
		// name on the same line.
		sb.append("++ " + strPrefix + "m_nAppleLifeCycle           =");
		// A new or reset applet holds -1 and so prints APPLET_LIFE_CYCLE_UNKNOWN, while a value of
		// 2 prints APPLET_LIFE_CYCLE_PERSONALIZED.
		switch(m_nAppleLifeCycle) {
		case 0 :
			sb.append("APPLET_LIFE_CYCLE_NONE");
			break;
		case 1 :
			sb.append("APPLET_LIFE_CYCLE_INSTALLED");
			break;
		case 2 :
			sb.append("APPLET_LIFE_CYCLE_PERSONALIZED");
			break;
		case 3 :
			sb.append("APPLET_LIFE_CYCLE_DELETED");
			break;
		default :
			sb.append("APPLET_LIFE_CYCLE_UNKNOWN");
			break;
		}
		// Ends the life-cycle line, since none of the switch branches add a line end.
		sb.append("\r\n");

		sb.append("++ " + strPrefix + "m_bInstalled                =" + m_bInstalled + "\r\n");
		sb.append("++ " + strPrefix + "m_bDeletable                =" + m_bDeletable + "\r\n");
		sb.append("++ " + strPrefix + "m_bLockable                 =" + m_bLockable + "\r\n");
		sb.append("++ " + strPrefix + "m_bMobileCreadCardCancel    =" + m_bMobileCreadCardCancel + "\r\n");

		sb.append("++ " + strPrefix + "m_strCategory               =" + m_strCategory + "\r\n");
		sb.append("++ " + strPrefix + "m_nAppletSize               =" + m_nAppletSize + "\r\n");
		sb.append("++ " + strPrefix + "m_bCamsApplet               =" + m_bCamsApplet + "\r\n");
		sb.append("++ " + strPrefix + "m_strLinkUrl                =" + m_strLinkUrl + "\r\n");
		sb.append("++ " + strPrefix + "m_bOnUSIM                   =" + m_bOnUSIM + "\r\n");

		return sb.toString();
	}

	/**
	 * Stored as given; a negative size is not rejected.
	 */
	public void setAppletSize(int appletSize) {
		m_nAppletSize = appletSize;
	}

	public void setLockable(boolean lockable) {
		m_bLockable = lockable;
	}

	/**
	 * Routes Object.clone and the base duplicate to the typed copy, so both return an AppletData.
	 */
	@Override
	public BaseData duplicate() {
		return cloneAppletData();
	}

	public void setAppletId(String appletId) {
		m_strAppletID = appletId;
	}

	public void setMobileCreditCardCancel(boolean mobileCreadCardCancel) {
		m_bMobileCreadCardCancel = mobileCreadCardCancel;
	}

	public String getAppletId() {
		return m_strAppletID;
	}

	public void setAppletName(String appletName) {
		m_strAppletName = appletName;
	}

	public void setOnUsim(boolean onUSIM) {
		m_bOnUSIM = onUSIM;
	}

	public String getAppletName() {
		return m_strAppletName;
	}

	public void setDescription(String description) {
		m_strAppletDescription = description;
	}

	public String getDescription() {
		return m_strAppletDescription;
	}

	public void setVersion(String version) {
		m_strAppletVersion = version;
	}

	/**
	 * Starts from a new instance that already holds the defaults, then overwrites every field.
	 * Strings are shared references, but since String is immutable, a later setter call on either
	 * object does not affect the other.
	 */
	public AppletData cloneAppletData() {
		Logger.log(">> STAppletData::clone()");

		AppletData data = new AppletData();
		// Sets the valid and cache flags from this applet and marks the new one as a copy,
		// whatever this applet's own copy flag is.
		super.copyTo(data);

		Logger.log(">> STAppletData::copy()");

		data.m_strAppletID = m_strAppletID;
		data.m_strAppletName = m_strAppletName;
		data.m_strAppletDescription = m_strAppletDescription;
		data.m_strAppletVersion = m_strAppletVersion;
		data.m_bPersoInfo = m_bPersoInfo;
		data.m_strInstanceAID = m_strInstanceAID;

		data.m_strAppletAID = m_strAppletAID;
		data.m_strPackageAID = m_strPackageAID;
		data.m_strThumbnailURL = m_strThumbnailURL;
		data.m_strDocumentName = m_strDocumentName;
		data.m_bSD = m_bSD;
		data.m_strSDInstanceAID = m_strSDInstanceAID;
		data.m_strCapFileID = m_strCapFileID;
		data.m_strBPID = m_strBPID;
		data.m_strBPName = m_strBPName;
		data.m_strCreateTime = m_strCreateTime;
		data.m_strUpdateTime = m_strUpdateTime;
		data.m_nAppleLifeCycle = m_nAppleLifeCycle;
		data.m_bInstalled = m_bInstalled;
		data.m_bDeletable = m_bDeletable;
		data.m_bLockable = m_bLockable;
		data.m_bMobileCreadCardCancel = m_bMobileCreadCardCancel;

		data.m_strCategory = m_strCategory;
		data.m_nAppletSize = m_nAppletSize;
		data.m_bCamsApplet = m_bCamsApplet;
		data.m_strLinkUrl = m_strLinkUrl;
		data.m_bOnUSIM = m_bOnUSIM;

		return(data);
	}

	@Override
	protected void finalize() {
		Logger.log(">> STAppletData::finalize()");

		// Calls the overridden init, so the base flags and every applet field go back to their
		// defaults when the object is collected.
		init();
	}

	public String getInstanceAid() {
		return m_strInstanceAID;
	}

	public void setInstanceAid(String instanceAID) {
		m_strInstanceAID = instanceAID;
	}

	public String getThumbnailUrl() {
		return m_strThumbnailURL;
	}

	public void setThumbnailUrl(String thumbnailURL) {
		m_strThumbnailURL = thumbnailURL;
	}

	/**
	 * Returns the raw code, which is -1 until setLifeCycle is called.
	 */
	public int getLifeCycle() {
		return m_nAppleLifeCycle;
	}

	/**
	 * Stored without checks; a null id is accepted and prints as null in describe.
	 */
	public void setBpId(String bousioId) {
		m_strBPID = bousioId;
	}

	public void setBpName(String bousioName) {
		m_strBPName = bousioName;
	}

	public boolean isDeletable() {
		return m_bDeletable;
	}

	public boolean isMobileCreditCardCancel() {
		return m_bMobileCreadCardCancel;
	}

	public void setCreateTime(String createtime) {
		m_strCreateTime = createtime;
	}

	public String getCategory() {
		return m_strCategory;
	}

	public void setCategory(String uspaceCategory) {
		this.m_strCategory = uspaceCategory;
	}

	/**
	 * This class has no setter for the flag, so it stays false unless same-package code writes the
	 * protected field.
	 */
	public boolean isCamsApplet() {
		return m_bCamsApplet;
	}

	public void setLinkUrl(String linkUrl) {
		m_strLinkUrl = linkUrl;
	}

	public String getLinkUrl() {
		return m_strLinkUrl;
	}

	/**
	 * True unless setOnUsim(false) was called since construction or the last init.
	 */
	public boolean isOnUsim() {
		return m_bOnUSIM;
	}


};
