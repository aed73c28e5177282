package com.skplanet.nfc.smarttouch.model;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.core.BaseData;

/**
 * 위저드 - 패키지 정보 모델 클래스
 * 
 * @see com.skplanet.nfc.smarttouch.core.BaseData
 */
public final class WizardPackageData extends BaseData {

	/**
	 * The strings start null and index starts at -1.
	 */
	private String appName;
	private String packageName;
	private String appPid;

	private int index;

	/**
	 * {@link WizardPackageData} 클래스의 생성자
	 */
	public WizardPackageData() {
		appName = null;
		packageName = null;
		appPid = null;
		index = -1;
	}

	@Override
	public final void init() {
		// The base state is reset first, then the constructor's defaults. Keep both lists the
		// same.
		super.init();

		Logger.formatLog(">> STNFCWizardPackageData::init()");

		appName = null;
		packageName = null;
		appPid = null;
		index = -1;
	}

	/**
	 * @param index
	 *            the index to set
	 */
	public final void setIndex(int index) {
		this.index = index;
	}

	@Override
	public final String describe(String prefix) {
		Logger.formatLog(">> STNFCWizardPackageData::toString()");

		StringBuffer sb = new StringBuffer();
		sb.append(super.describe(prefix));
		// Null names print as "null". Each line ends in CRLF.
		sb.append("++ " + prefix + "m_appName=" + appName + "\r\n");
		sb.append("++ " + prefix + "m_packageName=" + packageName + "\r\n");
		sb.append("++ " + prefix + "m_appPID=" + appPid + "\r\n");
		sb.append("++ " + prefix + "m_index=" + index + "\r\n");

		return sb.toString();
	}

	@Override
	public final BaseData duplicate() {
		Logger.formatLog(">> STNFCWizardLivingEditData::clone()");

		final WizardPackageData data = new WizardPackageData();
		// The base state is copied first, then the strings by reference and index by value.
		super.copyTo(data);

		Logger.formatLog(">> STNFCWizardPackageData::copy()");

		data.appName = appName;
		data.packageName = packageName;
		data.appPid = appPid;
		data.index = index;

		return data;
	}

	/**
	 * @param appName
	 *            the appName to set
	 */
	public final void setAppName(String appName) {
		this.appName = appName;
	}

	/**
	 * @return the appName
	 */
	public final String getAppName() {
		return appName;
	}

	/**
	 * @param packageName
	 *            the packageName to set
	 */
	public final void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	/**
	 * @return the packageName
	 */
	public final String getPackageName() {
		return packageName;
	}

	/**
	 * @param appPid
	 *            the appPid to set
	 */
	public final void setAppPid(String appPid) {
		this.appPid = appPid;
	}

	/**
	 * @return the appPid
	 */
	public final String getAppPid() {
		return appPid;
	}

	@Override
	protected final void finalize() {
		Logger.formatLog(">> STNFCWizardPackageData::finalize()");
		// When the object is collected, its fields are reset through init().
		init();
	}

	/**
	 * @return the index
	 */
	public final int getIndex() {
		return index;
	}

	/**
	 * 자기자신의 값을 나열한 문자열을 만든다.
	 * 
	 * @return 각 필드 값을 따옴표로 묶어 나열한 String 값
	 */
	public final String getAllData() {
		Logger.formatLog(">> STNFCWizardPackageData::getAllData()");

		StringBuilder sb = new StringBuilder();

		// Positional list of four quoted values: appName, packageName, appPid, index. A fresh
		// object gives ["null", "null", "null", "-1"].
		sb.append("[\"" + appName + "\", ");
		sb.append("\"" + packageName + "\", ");
		sb.append("\"" + appPid + "\", ");
		sb.append("\"" + index + "\"]");

		return sb.toString();
	}

}
