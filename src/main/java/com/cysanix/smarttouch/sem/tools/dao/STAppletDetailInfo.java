package com.cysanix.smarttouch.sem.tools.dao;

/**
 * Body of the SEMS applet info reply, passed on to the app as it is. JSON fields (named as in the
 * app's AppletInfoProt): applet_id, applet_name, applet_description, bp_id, bp_name,
 * applet_version, create_date, applet_thumbnail_url, applet_category, applet_size, deletable_yn,
 * lockable_yn, mobile_credit_card_cancel_yn.
 */
public class STAppletDetailInfo extends AbstractDao {
	protected String applet_id = null;
	protected String applet_name = null;
	protected String applet_description = null;
	protected String bp_id = null;
	protected String bp_name = null;
	protected String applet_version = null;
	protected String create_date = null;
	protected String applet_thumbnail_url = null;
	protected String applet_category = null;
	protected int applet_size = 0;
	protected String deletable_yn = null;
	protected String lockable_yn = null;
	protected String mobile_credit_card_cancel_yn = null;

	public String getAppletId() {
		return applet_id;
	}

	public String getAppletName() {
		return applet_name;
	}

	public String getAppletDescription() {
		return applet_description;
	}

	public String getBpId() {
		return bp_id;
	}

	public String getBpName() {
		return bp_name;
	}

	public String getAppletVersion() {
		return applet_version;
	}

	public String getCreateDate() {
		return create_date;
	}

	public String getAppletThumbnailUrl() {
		return applet_thumbnail_url;
	}

	public String getAppletCategory() {
		return applet_category;
	}

	public int getAppletSize() {
		return applet_size;
	}

	public String getDeletableYn() {
		return deletable_yn;
	}

	public String getLockableYn() {
		return lockable_yn;
	}

	public String getMobileCreditCardCancelYn() {
		return mobile_credit_card_cancel_yn;
	}
}
