package com.skplanet.nfc.smarttouch.model;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.core.BaseData;

/**
 * Wizard - edit check data 모델 클래스
 * 
 * @see com.skplanet.nfc.smarttouch.core.BaseData
 */
public final class WizardEditCheckData extends BaseData {
	/**
	 * index starts at -1 and init at 0. Every other field is a String that starts null.
	 */
	private int index;
	private int init;
	private String wifi;
	private String wifiConn;
	private String hotspotOnOff;
	private String hotspot;
	private String bluetooth;
	private String mobileData;
	private String sound;
	private String bellSetting;
	private String bellVolm;
	private String bellandVibration;
	private String mediafileVolm;
	private String alarmVolm;
	private String sysVolm;
	private String alarm;
	private String timer;
	private String displaySetting;
	private String displayTimeSetting;
	private String displayAutoRotate;
	private String appStart;
	private String sms;
	private String email;
	private String urluri;
	private String call;
	private String calendar;
	public final String getUrluri() {
		return urluri;
	}

	public final String getCall() {
		return call;
	}

	public final String getCalendar() {
		return calendar;
	}

	public final String getAllData() {
		Logger.formatLog(">> STNFCWizardLivingEditCheckData::getAllData()");

		// Builds a bracketed, comma-separated list of 26 quoted values in a fixed order: index,
		// init, then the string fields in declaration order from wifi to calendar. Readers of this
		// string go by position. Adding, removing or reordering a field shifts every value after
		// it.
		StringBuilder sb = new StringBuilder();

		// Ints are quoted like the strings. A null field is written as the text null inside
		// quotes, so a fresh object gives ["-1", "0", "null", ..., "null"].
		sb.append("[\"" + index + "\", ");
		sb.append("\"" + init + "\", ");
		sb.append("\"" + wifi + "\", ");
		sb.append("\"" + wifiConn + "\", ");
		sb.append("\"" + hotspotOnOff + "\", ");
		sb.append("\"" + hotspot + "\", ");
		sb.append("\"" + bluetooth + "\", ");
		sb.append("\"" + mobileData + "\", ");
		sb.append("\"" + sound + "\", ");
		sb.append("\"" + bellSetting + "\", ");
		sb.append("\"" + bellVolm + "\", ");
		sb.append("\"" + bellandVibration + "\", ");
		sb.append("\"" + mediafileVolm + "\", ");
		sb.append("\"" + alarmVolm + "\", ");
		sb.append("\"" + sysVolm + "\", ");
		sb.append("\"" + alarm + "\", ");
		sb.append("\"" + timer + "\", ");
		sb.append("\"" + displaySetting + "\", ");
		sb.append("\"" + displayTimeSetting + "\", ");
		sb.append("\"" + displayAutoRotate + "\", ");
		sb.append("\"" + appStart + "\", ");
		sb.append("\"" + sms + "\", ");
		sb.append("\"" + email + "\", ");
		sb.append("\"" + urluri + "\", ");
		sb.append("\"" + call + "\", ");
		// The last value closes the bracket without a trailing comma.
		sb.append("\"" + calendar + "\"]");

		return sb.toString();
	}

	/**
	 * {@link WizardEditCheckData} 클래스의 생성자.
	 */
	public WizardEditCheckData() {
		// This list must stay in step with init(), describe(), duplicate() and getAllData(). A
		// field left out of any one of them drops out of that path only.
		index = -1;
		init = 0;
		wifi = null;
		wifiConn = null;
		hotspotOnOff = null;
		hotspot = null;
		bluetooth = null;
		mobileData = null;
		sound = null;
		bellSetting = null;
		bellVolm = null;
		bellandVibration = null;
		mediafileVolm = null;
		alarmVolm = null;
		sysVolm = null;
		alarm = null;
		timer = null;
		displaySetting = null;
		displayTimeSetting = null;
		displayAutoRotate = null;
		appStart = null;
		sms = null;
		email = null;
		urluri = null;
		call = null;
		calendar = null;
	}

	@Override
	public final void init() {
		// The base state is reset first, then the same defaults as the constructor: index -1, init
		// 0, all strings null.
		super.init();

		Logger.formatLog(">> STNFCWizardLivingEditCheckData::init()");

		index = -1;
		init = 0;
		wifi = null;
		wifiConn = null;
		hotspotOnOff = null;
		hotspot = null;
		bluetooth = null;
		mobileData = null;
		sound = null;
		bellSetting = null;
		bellVolm = null;
		bellandVibration = null;
		mediafileVolm = null;
		alarmVolm = null;
		sysVolm = null;
		alarm = null;
		timer = null;
		displaySetting = null;
		displayTimeSetting = null;
		displayAutoRotate = null;
		appStart = null;
		sms = null;
		email = null;
		urluri = null;
		call = null;
		calendar = null;
	}

	/**
	 * Sets the index.
	 * 
	 * @param index
	 *            the index to set
	 */
	public final void setIndex(int index) {
		this.index = index;
	}

	@Override
	public final String describe(String prefix) {
		Logger.formatLog(">> STNFCWizardLivingEditCheckData::toString()");

		StringBuffer sb = new StringBuffer();

		sb.append(super.describe(prefix));
		// Lines follow the same field order as getAllData. Each starts with "++ " + prefix and
		// ends in CRLF.
		sb.append("++ " + prefix + "m_nIndex=" + index + "\r\n");
		sb.append("++ " + prefix + "m_init=" + init + "\r\n");
		sb.append("++ " + prefix + "m_wifi=" + wifi + "\r\n");
		sb.append("++ " + prefix + "m_wifiConn=" + wifiConn + "\r\n");
		sb.append("++ " + prefix + "m_hotspotOnOff=" + hotspotOnOff + "\r\n");
		sb.append("++ " + prefix + "m_hotspot=" + hotspot + "\r\n");
		sb.append("++ " + prefix + "m_bluetooth=" + bluetooth + "\r\n");
		sb.append("++ " + prefix + "m_mobileData=" + mobileData + "\r\n");
		sb.append("++ " + prefix + "m_sound=" + sound + "\r\n");
		sb.append("++ " + prefix + "m_bellSetting=" + bellSetting + "\r\n");
		sb.append("++ " + prefix + "m_bellVolm=" + bellVolm + "\r\n");
		sb.append("++ " + prefix + "m_bellandVibration=" + bellandVibration + "\r\n");
		sb.append("++ " + prefix + "m_mediafileVolm=" + mediafileVolm + "\r\n");
		sb.append("++ " + prefix + "m_alarmVolm=" + alarmVolm + "\r\n");
		sb.append("++ " + prefix + "m_sysVolm=" + sysVolm + "\r\n");
		sb.append("++ " + prefix + "m_alarm=" + alarm + "\r\n");
		sb.append("++ " + prefix + "m_timer=" + timer + "\r\n");
		sb.append("++ " + prefix + "m_displaySetting=" + displaySetting + "\r\n");
		sb.append("++ " + prefix + "m_displayTimeSetting=" + displayTimeSetting + "\r\n");
		sb.append("++ " + prefix + "m_displayAutoRotate=" + displayAutoRotate + "\r\n");
		sb.append("++ " + prefix + "m_appStart=" + appStart + "\r\n");
		sb.append("++ " + prefix + "m_sms=" + sms + "\r\n");
		sb.append("++ " + prefix + "m_email=" + email + "\r\n");
		sb.append("++ " + prefix + "m_urluri=" + urluri + "\r\n");
		sb.append("++ " + prefix + "m_call=" + call + "\r\n");
		sb.append("++ " + prefix + "m_calendar=" + calendar + "\r\n");

		return sb.toString();
	}

	/**
	 * @param init
	 *            the init to set
	 */
	public final void setInit(final int init) {
		this.init = init;
	}

	@Override
	public final BaseData duplicate() {
		Logger.formatLog(">> STNFCWizardLivingEditCheckData::clone()");

		final WizardEditCheckData data = new WizardEditCheckData();
		// copyTo fills the base-class state before the field copies. The strings are copied by
		// reference, and each setter replaces a reference, so the copy and the original change
		// independently afterwards.
		super.copyTo(data);

		Logger.formatLog(">> STNFCWizardLivingEditCheckData::copy()");

		data.index = this.index;
		data.init = this.init;
		data.wifi = this.wifi;
		data.wifiConn = this.wifiConn;
		data.hotspotOnOff = this.hotspotOnOff;
		data.hotspot = this.hotspot;
		data.bluetooth = this.bluetooth;
		data.mobileData = this.mobileData;
		data.sound = this.sound;
		data.bellSetting = this.bellSetting;
		data.bellVolm = this.bellVolm;
		data.bellandVibration = this.bellandVibration;
		data.mediafileVolm = this.mediafileVolm;
		data.alarmVolm = this.alarmVolm;
		data.sysVolm = this.sysVolm;
		data.alarm = this.alarm;
		data.timer = this.timer;
		data.displaySetting = this.displaySetting;
		data.displayTimeSetting = this.displayTimeSetting;
		data.displayAutoRotate = this.displayAutoRotate;
		data.appStart = this.appStart;
		data.sms = this.sms;
		data.email = this.email;
		data.urluri = this.urluri;
		data.call = this.call;
		data.calendar = this.calendar;
		data.sound = this.sound;

		return data;
	}

	/**
	 * @param wifi
	 *            the wifi to set
	 */
	public final void setWifi(final String wifi) {
		this.wifi = wifi;
	}

	/**
	 * @return the index
	 */
	public final int getIndex() {
		return index;
	}

	/**
	 * @param wifiConn
	 *            the wifiConn to set
	 */
	public final void setWifiConn(final String wifiConn) {
		this.wifiConn = wifiConn;
	}

	/**
	 * @return the init
	 */
	public final int getInit() {
		return init;
	}

	/**
	 * @param hotspotOnOff
	 *            the hotspotOnOff to set
	 */
	public final void setHotspotOnOff(final String hotspotOnOff) {
		this.hotspotOnOff = hotspotOnOff;
	}

	/**
	 * @return the wifi
	 */
	public final String getWifi() {
		return wifi;
	}

	/**
	 * @param hotspot
	 *            the hotspot to set
	 */
	public final void setHotspot(final String hotspot) {
		this.hotspot = hotspot;
	}

	/**
	 * @return the wifiConn
	 */
	public final String getWifiConn() {
		return wifiConn;
	}

	/**
	 * @param bluetooth
	 *            the bluetooth to set
	 */
	public final void setBluetooth(final String bluetooth) {
		this.bluetooth = bluetooth;
	}

	/**
	 * @return the hotspotOnOff
	 */
	public final String getHotspotOnOff() {
		return hotspotOnOff;
	}

	/**
	 * @param mobileData
	 *            the mobileData to set
	 */
	public final void setMobileData(final String mobileData) {
		this.mobileData = mobileData;
	}

	/**
	 * @return the hotspot
	 */
	public final String getHotspot() {
		return hotspot;
	}

	/**
	 * @param sound
	 *            the sound to set
	 */
	public final void setSound(final String sound) {
		this.sound = sound;
	}

	/**
	 * @return the bluetooth
	 */
	public final String getBluetooth() {
		return bluetooth;
	}

	/**
	 * @param bellSetting
	 *            the bellSetting to set
	 */
	public final void setBellSetting(final String bellSetting) {
		this.bellSetting = bellSetting;
	}

	/**
	 * @return the mobileData
	 */
	public final String getMobileData() {
		return mobileData;
	}

	/**
	 * @param bellVolm
	 *            the bellVolm to set
	 */
	public final void setBellVolm(final String bellVolm) {
		this.bellVolm = bellVolm;
	}

	/**
	 * @return the sound
	 */
	public final String getSound() {
		return sound;
	}

	/**
	 * @param vibration
	 *            the bellandVibration to set
	 */
	public final void setBellandVibration(final String vibration) {
		this.bellandVibration = vibration;
	}

	/**
	 * @return the bellSetting
	 */
	public final String getBellSetting() {
		return bellSetting;
	}

	/**
	 * @param mediaFileVolm
	 *            the mediafileVolm to set
	 */
	public final void setMediafileVolm(final String mediaFileVolm) {
		this.mediafileVolm = mediaFileVolm;
	}

	/**
	 * @return the bellVolm
	 */
	public final String getBellVolm() {
		return bellVolm;
	}

	/**
	 * @param alarmVolm
	 *            the alarmVolm to set
	 */
	public final void setAlarmVolm(final String alarmVolm) {
		this.alarmVolm = alarmVolm;
	}

	/**
	 * @return the bellandVibration
	 */
	public final String getBellandVibration() {
		return bellandVibration;
	}

	/**
	 * @param sysVolm
	 *            the sysVolm to set
	 */
	public final void setSysVolm(final String sysVolm) {
		this.sysVolm = sysVolm;
	}

	/**
	 * @return the mediaFileVolm
	 */
	public final String getMediafileVolm() {
		return mediafileVolm;
	}

	/**
	 * @param alarm
	 *            the alarm to set
	 */
	public final void setAlarm(final String alarm) {
		this.alarm = alarm;
	}

	/**
	 * @return the alarmVolm
	 */
	public final String getAlarmVolm() {
		return alarmVolm;
	}

	/**
	 * @param timer
	 *            the timer to set
	 */
	public final void setTimer(final String timer) {
		this.timer = timer;
	}

	/**
	 * @return the sysVolm
	 */
	public final String getSysVolm() {
		return sysVolm;
	}

	/**
	 * @param displaySetting
	 *            the displaySetting to set
	 */
	public final void setDisplaySetting(final String displaySetting) {
		this.displaySetting = displaySetting;
	}

	/**
	 * @return the alarm
	 */
	public final String getAlarm() {
		return alarm;
	}

	/**
	 * @param displayTimeSetting
	 *            the displayTimeSetting to set
	 */
	public final void setDisplayTimeSetting(final String displayTimeSetting) {
		this.displayTimeSetting = displayTimeSetting;
	}

	/**
	 * @return the timer
	 */
	public final String getTimer() {
		return timer;
	}

	/**
	 * @param displayAutoRotate
	 *            the displayAutoRotate to set
	 */
	public final void setDisplayAutoRotate(final String displayAutoRotate) {
		this.displayAutoRotate = displayAutoRotate;
	}

	/**
	 * @return the displaySetting
	 */
	public final String getDisplaySetting() {
		return displaySetting;
	}

	/**
	 * @param appStart
	 *            the appStart to set
	 */
	public final void setAppStart(final String appStart) {
		this.appStart = appStart;
	}

	/**
	 * @return the displayTimeSetting
	 */
	public final String getDisplayTimeSetting() {
		return displayTimeSetting;
	}

	/**
	 * @param sms
	 *            the sms to set
	 */
	public final void setSms(final String sms) {
		this.sms = sms;
	}

	/**
	 * @return the displayAutoRotate
	 */
	public final String getDisplayAutoRotate() {
		return displayAutoRotate;
	}

	/**
	 * @param email
	 *            the email to set
	 */
	public final void setEmail(final String email) {
		this.email = email;
	}

	/**
	 * @return the appStart
	 */
	public final String getAppStart() {
		return appStart;
	}

	/**
	 * @param uri
	 *            the uri to set
	 */
	public final void setUrluri(final String uri) {
		this.urluri = uri;
	}

	/**
	 * @return the sms
	 */
	public final String getSms() {
		return sms;
	}

	/**
	 * @param call
	 *            the call to set
	 */
	public final void setCall(final String call) {
		this.call = call;
	}

	/**
	 * @return the email
	 */
	public final String getEmail() {
		return email;
	}

	/**
	 * @param calendar
	 *            the calendar to set
	 */
	public final void setCalendar(final String calendar) {
		this.calendar = calendar;
	}

	@Override
	protected final void finalize() {
		Logger.formatLog(">> STNFCWizardLivingEditCheckData::finalize()");
		// When the object is collected, every field is reset through init(), the base fields
		// included.
		init();
	}
}
