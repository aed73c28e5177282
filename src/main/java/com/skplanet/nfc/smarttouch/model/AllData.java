/*
 * Holds one NFC record's values: an untyped package object plus edit, edit-check, name, class-name
 * and app-data strings, all null until set. init() and finalize() return them to null after the
 * base reset. duplicate() copies base state through copyTo and then each field reference.
 * describe() adds one line per field after the base text.
 */
package com.skplanet.nfc.smarttouch.model;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.core.BaseData;

/**
 * NFC data type structure 모델 클래스
 * 
 * @see com.skplanet.nfc.smarttouch.core.BaseData
 */
public final class AllData extends BaseData {

	/**
	 * Held as a plain Object, so duplicate() hands the copy the same instance rather than a new
	 * one.
	 */
	private Object packageData;

	private String editData;
	private String editCheckData;
	private String name;
	private String className;
	private String appData;

	/**
	 * Instantiates a new {@link AllData}.
	 */
	public AllData() {
		editData = null;
		editCheckData = null;
		packageData = null;
		name = null;
		className = null;
		appData = null;
	}

	/**
	 * The base state is reset first, then every field goes back to the constructor's null.
	 */
	@Override
	public final void init() {
		super.init();

		Logger.formatLog(">> STNFCAllData::init()");
		editData = null;
		editCheckData = null;
		packageData = null;
		name = null;
		className = null;
		appData = null;
	}

	/**
	 * Sets the package data.
	 * 
	 * @param packageData
	 *            the packageData to set
	 */
	public final void setPackageData(final Object packageData) {
		this.packageData = packageData;
	}

	@Override
	public final String describe(final String prefix) {
		Logger.formatLog(">> STNFCAllData::toString()");

		// Each field adds one line; with prefix "x" and name "a" the line is "++ xm_name=a\r\n",
		// and an unset field prints "null".
		final StringBuffer sb = new StringBuffer();
		sb.append(super.describe(prefix));
		sb.append("++ " + prefix + "m_editData=" + editData + "\r\n");
		sb.append("++ " + prefix + "m_editCheckData=" + editCheckData + "\r\n");
		sb.append("++ " + prefix + "m_packageData=" + packageData + "\r\n");
		sb.append("++ " + prefix + "m_name=" + name + "\r\n");
		sb.append("++ " + prefix + "m_class=" + className + "\r\n");
		sb.append("++ " + prefix + "m_appData=" + appData + "\r\n");

		return sb.toString();
	}

	@Override
	public final BaseData duplicate() {
		Logger.formatLog(">> STNFCAllData::clone()");

		final AllData data = new AllData();
		// Base state is copied before the fields below, so the copy has the base values as well as
		// this class's fields.
		super.copyTo(data);

		Logger.formatLog(">> STNFCAllData::copy()");

		data.editData = editData;
		data.editCheckData = editCheckData;
		data.packageData = packageData;
		data.name = name;
		data.className = className;
		data.appData = appData;

		return data;
	}

	/**
	 * Sets the edit data.
	 * 
	 * @param editData
	 *            the editData to set
	 */
	public final void setEditData(final String editData) {
		this.editData = editData;
	}

	/**
	 * Gets the package data.
	 * 
	 * @return the packageData
	 */
	public final Object getPackageData() {
		return packageData;
	}

	public final void setEditCheckData(String editCheckData) {
		this.editCheckData = editCheckData;
	}

	public final String getName() {
		return name;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final String getClassName() {
		return className;
	}

	public final void setClassName(String className) {
		this.className = className;
	}

	/**
	 * Clears both base and field state through init() when the collector finalizes the object.
	 */
	@Override
	protected final void finalize() {
		Logger.formatLog(">> STNFCAllData::finalize()");
		init();
	}

	public final String getAppData() {
		return appData;
	}

	public final void setAppData(String appData) {
		this.appData = appData;
	}
	
}// end of AllData
