package com.skplanet.nfc.smarttouch.core.store;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.core.BaseData;

/**
 * The Class BannerData.
 * 
 */
public final class BannerData extends BaseData {
	/** 광고 이미지 url. */
	protected String imgUrl = "";
	/** 광고 앱 스킴 url. */
	protected String acUri = "";

	/**
	 * This message initializes from the read data to the value of first data.
	 */
	@Override
	protected void init() {
		// Base fields are reset first, then both URLs go back to empty strings.
		super.init();
		Logger.log(">> STBannerData::init()");

		imgUrl = "";
		acUri = "";
	}

	/**
	 * This message returns the value of member variables.
	 * @param sz
	 *            the sz
	 * @return the string
	 */
	@Override
	public String describe(String sz) {
		Logger.log(">> STBannerData::toString()");
		StringBuffer buffer = new StringBuffer();

		buffer.append(super.describe(sz));
		// Writes one CRLF-ended line per field, prefixed "++ " + sz. With sz = "" the first line
		// starts "++ m_strImgURL   =".
		buffer.append("++ " + sz + "m_strImgURL   =" + imgUrl + "\r\n");
		buffer.append("++ " + sz + "m_strAcURI    =" + acUri + "\r\n");

		return buffer.toString();
	}

	/**
	 * This message copies the data.
	 * @return the base data
	 * @see BaseData
	 */
	@Override
	public BaseData duplicate() {
		// duplicate and duplicateBanner produce the same copy. duplicateBanner returns the
		// concrete type, so callers need no cast.
		return duplicateBanner();
	}

	/**
	 * This message sets the img url field of member variables.
	 * @param imgUrl
	 *            imgUrl
	 */
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	/**
	 * This message returns the img url field of member variables.
	 * @return the img url
	 */
	public String getImgUrl() {
		return imgUrl;
	}

	/**
	 * This message sets the ac uri field of member variables.
	 * @param acUri
	 *            acUri
	 */
	public void setAcUri(String acUri) {
		this.acUri = acUri;
	}

	/**
	 * This message returns the ac uri field of member variables.
	 * @return the ac uri
	 */
	public String getAcUri() {
		return acUri;
	}

	/**
	 * This message copies the data.
	 * @return the banner data
	 */
	public BannerData duplicateBanner() {
		Logger.log(">> STBannerData::clone()");
		BannerData st = new BannerData();

		// copyTo handles the inherited part. imgUrl and acUri are copied below, so any new field
		// must be added here too.
		super.copyTo(st);
		Logger.log(">> STBannerData::copy()");
		st.imgUrl = this.imgUrl;
		st.acUri = this.acUri;
		return st;
	}

	@Override
	protected void finalize() {
		Logger.log(">> STBannerData::finalize()");
		// Runs init when the collector finalizes this object.
		init();
	}
}
