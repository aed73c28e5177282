package com.skplanet.nfc.smarttouch.model;

import android.content.pm.ApplicationInfo;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.core.BaseData;

/**
 * 나의 어플리케이션 정보 데이터 모델 클래스
 * 
 * @see com.skplanet.nfc.smarttouch.core.BaseData
 */
public final class WizardMyAppData extends BaseData {

	/**
	 * ApplicationInfo is a mutable platform object. duplicate() shares the same instance, so
	 * changes made through one copy show in the other.
	 */
	protected ApplicationInfo appInfo;
	protected boolean checked;

	/**
	 * {@link WizardMyAppData} 클래스의 생성자
	 */
	public WizardMyAppData() {
		// appInfo stays null until setAppInfo is called, and describe() then prints "null".
		appInfo = null;
		checked = false;
	}

	@Override
	public final void init() {
		super.init();

		Logger.formatLog(">> STNFCWizardBasicMyAppData::init()");

		appInfo = null;
		checked = false;
	}

	/**
	 * Sets the app info.
	 * 
	 * @param appInfo
	 *            the appInfo to set
	 */
	public final void setAppInfo(ApplicationInfo appInfo) {
		this.appInfo = appInfo;
	}

	/**
	 * Sets the check.
	 * 
	 * @param checked
	 *            the checked to set
	 */
	public final void setChecked(boolean checked) {
		this.checked = checked;
	}

	@Override
	public final String describe(String prefix) {
		Logger.formatLog(">> STNFCWizardBasicMyAppData::toString()");

		StringBuffer sb = new StringBuffer();
		sb.append(super.describe(prefix));
		sb.append("++ " + prefix + "m_appInfo=" + appInfo + "\r\n");
		sb.append("++ " + prefix + "m_bCheck=" + checked + "\r\n");

		return sb.toString();
	}

	@Override
	public final BaseData duplicate() {
		Logger.formatLog(">> STNFCWizardBasicMyAppData::clone()");

		final WizardMyAppData data = new WizardMyAppData();
		// The base state is copied first, then appInfo by reference and checked by value.
		super.copyTo(data);

		Logger.formatLog(">> STNFCWizardBasicMyAppData::copy()");

		data.appInfo = appInfo;
		data.checked = checked;

		return data;
	}

	/**
	 * Gets the app info.
	 * 
	 * @return the appInfo
	 */
	public final ApplicationInfo getAppInfo() {
		return appInfo;
	}

	/**
	 * Checks if is check.
	 * 
	 * @return true, if is check
	 */
	public final boolean isChecked() {
		return checked;
	}

	@Override
	protected final void finalize() {
		Logger.formatLog(">> STNFCWizardBasicMyAppData::finalize()");
		// When the object is collected, its fields are reset through init().
		init();
	}

}
