package com.skplanet.nfc.smarttouch.model;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.core.BaseData;
import java.io.Serializable;

/**
 * 공지사항 데이터 모델 클래스
 * 
 * @see com.skplanet.nfc.smarttouch.core.BaseData
 */
public final class NoticeBoardData extends BaseData implements Serializable {

	/**
	 * The string fields start as "" rather than null. Getters return null only after a setter has
	 * been given null.
	 */
	protected String seq;
	protected String name;
	protected String desc;
	protected String date;
	protected boolean isNew;

	/**
	 * {@link NoticeBoardData} 클래스의 생성자
	 */
	public NoticeBoardData() {
		seq = "";
		name = "";
		desc = "";
		date = "";
		isNew = false;
	}

	@Override
	public final void init() {
		// Resets the base state first, then returns to the constructor's defaults: empty strings
		// and isNew false.
		super.init();

		Logger.formatLog(">> STNFCInfomationNoticeBoardData::init()");
		seq = "";
		name = "";
		desc = "";
		date = "";
		isNew = false;
	}

	/**
	 * Sets the new.
	 * 
	 * @param isNew
	 *            the isNew to set
	 */
	public final void setNew(boolean isNew) {
		this.isNew = isNew;
	}

	@Override
	public final String describe(String prefix) {
		Logger.formatLog(">> STNFCInfomationNoticeBoardData::toString()");

		StringBuffer sb = new StringBuffer();
		sb.append(super.describe(prefix));
		// The labels keep the m_ names, not the field names. Each line ends in CRLF.
		sb.append("++ " + prefix + "m_strSeq=" + seq + "\r\n");
		sb.append("++ " + prefix + "m_strName=" + name + "\r\n");
		sb.append("++ " + prefix + "m_strDesc=" + desc + "\r\n");
		sb.append("++ " + prefix + "m_strDate=" + date + "\r\n");
		sb.append("++ " + prefix + "m_bNew=" + isNew + "\r\n");

		return sb.toString();
	}

	@Override
	public final BaseData duplicate() {
		Logger.formatLog(">> STNFCInfomationNoticeBoardData::clone()");

		final NoticeBoardData data = new NoticeBoardData();
		// copyTo fills the base-class state first. The strings are shared with the original, but
		// the setters replace references, so a later set on one object does not show in the other.
		super.copyTo(data);

		Logger.formatLog(">> STNFCInfomationNoticeBoardData::copy()");

		data.seq = seq;
		data.name = name;
		data.desc = desc;
		data.date = date;
		data.isNew = isNew;

		return data;
	}

	/**
	 * Sets the seq.
	 * 
	 * @param seq
	 *            the seq to set
	 */
	public final void setSeq(String seq) {
		this.seq = seq;
	}

	/**
	 * Gets the seq.
	 * 
	 * @return the seq
	 */
	public final String getSeq() {
		return seq;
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
	 * Gets the name.
	 * 
	 * @return the name
	 */
	public final String getName() {
		return name;
	}

	/**
	 * Sets the desc.
	 * 
	 * @param desc
	 *            the desc to set
	 */
	public final void setDesc(String desc) {
		this.desc = desc;
	}

	/**
	 * Gets the desc.
	 * 
	 * @return the desc
	 */
	public final String getDesc() {
		return desc;
	}

	/**
	 * Sets the date.
	 * 
	 * @param date
	 *            the date to set
	 */
	public final void setDate(String date) {
		this.date = date;
	}

	/**
	 * Gets the date.
	 * 
	 * @return the date
	 */
	public final String getDate() {
		return date;
	}

	@Override
	protected final void finalize() {
		Logger.formatLog(">> STNFCInfomationNoticeBoardData::finalize()");
		// When the object is collected, its fields are reset through init(), base fields included.
		init();
	}

	/**
	 * Checks if is new.
	 * 
	 * @return true, if is new
	 */
	public final boolean isNew() {
		return isNew;
	}

}
