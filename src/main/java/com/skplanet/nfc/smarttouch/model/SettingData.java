package com.skplanet.nfc.smarttouch.model;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.core.BaseData;

/**
 * 설정 정보 모델 클래스
 * 
 * @see com.skplanet.nfc.smarttouch.core.BaseData
 */
public final class SettingData extends BaseData {

	protected int listItemStyle;
	protected String name;
	protected boolean checked;
	/**
	 * historySize and version are kept as strings. Nothing here parses or range-checks them.
	 */
	protected String historySize;
	protected String version;
	/**
	 * Stays -1 until setSelectedIndex is called.
	 */
	protected int selectedIndex;

	/**
	 * {@link SettingData} 클래스의 생성자
	 */
	public SettingData() {
		// Strings start as "" and listItemStyle as 0, so getName, getHistorySize and getVersion
		// return non-null values until a setter is given null.
		listItemStyle = 0;
		name = "";
		checked = false;
		historySize = "";
		version = "";
		selectedIndex = -1;
	}

	@Override
	public final void init() {
		// After the base reset, listItemStyle, name, checked, historySize, version and
		// selectedIndex return to the constructor's defaults.
		super.init();

		Logger.formatLog(">> STNFCSettingData::init()");

		listItemStyle = 0;
		name = "";
		checked = false;
		historySize = "";
		version = "";
		selectedIndex = -1;
	}

	/**
	 * Sets the list item style.
	 * 
	 * @param listItemStyle
	 *            the listItemStyle to set
	 */
	public final void setListItemStyle(int listItemStyle) {
		this.listItemStyle = listItemStyle;
	}

	/**
	 * Sets the checked.
	 * 
	 * @param checked
	 *            the checked to set
	 */
	public final void setChecked(boolean checked) {
		this.checked = checked;
	}

	@Override
	public final String describe(String prefix) {
		Logger.formatLog(">> STNFCSettingData::toString()");

		StringBuffer sb = new StringBuffer();
		sb.append(super.describe(prefix));
		// Output lists listItemStyle, name, checked, historySize and version, in that order, each
		// line ending in CRLF.
		sb.append("++ " + prefix + "m_nListItemStyle=" + listItemStyle + "\r\n");
		sb.append("++ " + prefix + "m_strName=" + name + "\r\n");
		sb.append("++ " + prefix + "m_bChecked=" + checked + "\r\n");
		sb.append("++ " + prefix + "m_strHistorySize=" + historySize + "\r\n");
		sb.append("++ " + prefix + "m_strVersion=" + version + "\r\n");

		return sb.toString();
	}

	/**
	 * @param selectedIndex the selectedIndex to set
	 */
	public final void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
	}

	@Override
	public final BaseData duplicate() {
		Logger.formatLog(">> STNFCSettingData::clone()");

		final SettingData data = new SettingData();
		// After the base state, the copy takes listItemStyle, name, checked, historySize,
		// version and selectedIndex.
		super.copyTo(data);

		Logger.formatLog(">> STNFCSettingData::copy()");

		data.listItemStyle = listItemStyle;
		data.name = name;
		data.checked = checked;
		data.historySize = historySize;
		data.version = version;
		data.selectedIndex = selectedIndex;

		return data;
	}

	/**
	 * Sets the name.
	 * 
	 * @param name
	 *            the name to set
	 */
	public final void setName(String name) {
		this.name = name;
	}

	/**
	 * Gets the list item style.
	 * 
	 * @return the listItemStyle
	 */
	public final int getListItemStyle() {
		return listItemStyle;
	}

	/**
	 * Sets the version.
	 * 
	 * @param version
	 *            the version to set
	 */
	public final void setVersion(String version) {
		this.version = version;
	}

	/**
	 * Gets the name.
	 * 
	 * @return the name
	 */
	public final String getName() {
		return name;
	}

	/**
	 * Checks if is checked.
	 * 
	 * @return true, if is checked
	 */
	public final boolean isChecked() {
		return checked;
	}

	@Override
	protected final void finalize() {
		Logger.formatLog(">> STNFCSettingData::finalize()");
		// When the object is collected, its fields are reset through init().
		init();
	}

	/**
	 * Gets the history size.
	 * 
	 * @return the historySize
	 */
	public final String getHistorySize() {
		return historySize;
	}

	/**
	 * Gets the version.
	 * 
	 * @return the version
	 */
	public final String getVersion() {
		return version;
	}

	/**
	 * @return the selectedIndex
	 */
	public final int getSelectedIndex() {
		return selectedIndex;
	}

}
