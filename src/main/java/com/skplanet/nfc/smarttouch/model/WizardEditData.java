package com.skplanet.nfc.smarttouch.model;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.core.BaseData;

/**
 * 위저드 - 편집 정보 모델 클래스
 * 
 * @see com.skplanet.nfc.smarttouch.core.BaseData
 */
public final class WizardEditData extends BaseData {

	/**
	 * icon, index and mode start at -1; title and feature start at "".
	 */
	private int icon;
	private String title;

	private boolean check;

	private String feature;

	private int index;
	private int mode;

	/**
	 * {@link WizardEditData} 클래스의 생성자
	 */
	public WizardEditData() {
		icon = -1;
		title = "";
		check = false;
		feature = "";
		index = -1;
		mode = -1;
	}

	@Override
	public final void init() {
		super.init();

		Logger.formatLog(">> STNFCWizardLivingEditData::init()");

		icon = -1;
		title = "";
		check = false;
		feature = "";
		index = -1;
		mode = -1;
	}

	/**
	 * @param icon
	 *            the icon to set
	 */
	public final void setIcon(int icon) {
		this.icon = icon;
	}

	/**
	 * @param check
	 *            the check to set
	 */
	public final void setCheck(boolean check) {
		this.check = check;
	}

	@Override
	public final String describe(String prefix) {
		Logger.formatLog(">> STNFCWizardLivingEditData::toString()");

		StringBuffer sb = new StringBuffer();
		sb.append(super.describe(prefix));
		sb.append("++ " + prefix + "m_nIcon=" + icon + "\r\n");
		sb.append("++ " + prefix + "m_strTitle=" + title + "\r\n");
		sb.append("++ " + prefix + "m_bCheck=" + check + "\r\n");
		sb.append("++ " + prefix + "m_strFeature=" + feature + "\r\n");
		sb.append("++ " + prefix + "m_nIndex=" + index + "\r\n");
		sb.append("++ " + prefix + "m_nMode=" + mode + "\r\n");

		return sb.toString();
	}

	/**
	 * @param index
	 *            the index to set
	 */
	public final void setIndex(int index) {
		this.index = index;
	}

	@Override
	public final BaseData duplicate() {
		Logger.formatLog(">> STNFCWizardLivingEditData::clone()");

		final WizardEditData data = new WizardEditData();
		super.copyTo(data);

		Logger.formatLog(">> STNFCWizardLivingEditData::copy()");

		data.icon = icon;
		data.title = title;
		data.check = check;
		data.feature = feature;
		data.index = index;
		data.mode = mode;

		return data;
	}

	/**
	 * @param mode
	 *            the mode to set
	 */
	public final void setMode(int mode) {
		this.mode = mode;
	}

	/**
	 * @param title
	 *            the title to set
	 */
	public final void setTitle(String title) {
		this.title = title;
	}

	/**
	 * @return the icon
	 */
	public final int getIcon() {
		return icon;
	}

	/**
	 * 두 글자씩 나누어 "/" 로 연결하여 저장한다.
	 * 
	 * @param feature
	 *            the feature to set
	 */
	public final void setFeature(String feature) {
		// A null feature throws NullPointerException here. Input shorter than two characters skips
		// the pairing.
		if (feature.length() >= 2) {

			// Initialize
			String[] mFeature = new String[feature.length() / 2];
			String strResult = "";

			for (int i = 0; i < mFeature.length; i++) {
				// Pair i covers characters 2i and 2i+1.
				mFeature[i] = feature.substring((i * 2), (i * 2) + 2);
				if (i == feature.length()) {
					mFeature[i] = mFeature[i].substring(0, 2);
				}
			}

			for (int i = 0; i < mFeature.length; i++) {
				strResult += mFeature[i] + "/";
			}

			// Removes the "/" appended after the last pair, so "abcdef" is stored as "ab/cd/ef".
			this.feature = strResult.substring(0, strResult.length() - 1);
		} else {
			// "" or a single character is stored unchanged, with no separator.
			this.feature = feature;
		}
	}

	/**
	 * @return the title
	 */
	public final String getTitle() {
		return title;
	}

	/**
	 * @return the check
	 */
	public final boolean isCheck() {
		return check;
	}

	@Override
	protected final void finalize() {
		Logger.formatLog(">> STNFCWizardLivingEditData::finalize()");
		init();
	}

	/**
	 * @return the feature without "/" separators
	 */
	public final String getFeatureJoined() {

		// Removes the separators setFeature added, so "ab/cd/ef" gives "abcdef". An empty feature
		// yields "".
		String[] mFeature = feature.split("/");
		String strResult = "";

		for (int i = 0; i < mFeature.length; i++) {
			strResult = strResult + mFeature[i];
		}

		return strResult;
	}

	/**
	 * @return the feature split by "/"
	 */
	public final String[] getFeatureParts() {
		// An empty feature returns a one-element array holding "".
		return feature.split("/");
	}

	/**
	 * @return the index
	 */
	public final int getIndex() {
		return index;
	}

	/**
	 * @return the mode
	 */
	public final int getMode() {
		return mode;
	}

	/**
	 * 자기자신의 값을 나열한 문자열을 만든다.
	 * 
	 * @return 각 필드 값을 따옴표로 묶어 나열한 String 값
	 */
	public final String getAllData() {
		Logger.formatLog(">> STNFCWizardLivingEditData::getAllData()");

		StringBuilder sb = new StringBuilder();

		// Positional list: icon, title, feature without separators, index, mode. Ints are quoted
		// like strings.
		sb.append("[\"" + icon + "\", ");
		sb.append("\"" + title + "\", ");
		sb.append("\"" + getFeatureJoined() + "\", ");
		sb.append("\"" + index + "\", ");
		sb.append("\"" + mode + "\"]");

		return sb.toString();
	}

}
