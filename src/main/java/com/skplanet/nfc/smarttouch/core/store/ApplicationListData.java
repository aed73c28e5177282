package com.skplanet.nfc.smarttouch.core.store;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.core.BaseData;

import java.util.ArrayList;

/**
 * The Class ApplicationListData.
 * 
 */
public final class ApplicationListData extends BaseData {
	/** 전체 페이지 수. */
	private int totalPage = 0;
	/** 광고 리스트. */
	private ArrayList<BannerData> banners = new ArrayList<BannerData>();
	/** applications. */
	private ArrayList<ApplicationData> applications = new ArrayList<ApplicationData>();

	/**
	 * This message initializes from the read data to the value of first data.
	 */
	@Override
	protected void init() {
		super.init();
		Logger.log(">> STApplicationListData::init()");

		// Each application is reset before the list is cleared, so a caller still holding an entry
		// from getApplications sees it emptied.
		for (ApplicationData data : applications) {
			data.init();
		}
		applications.clear();
	}

	/**
	 * This message sets the total page field of member variables.
	 * @param totalPage
	 *            totalPage
	 */
	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}

	/**
	 * This message returns the value of member variables.
	 * @param sz
	 *            the sz
	 * @return the string
	 */
	@Override
	public String describe(String sz) {
		Logger.log(">> STApplicationListData::toString()");
		StringBuffer buffer = new StringBuffer();

		buffer.append(super.describe(sz));
		// Output order is base fields, total page, banners, then applications. Children are
		// indented four spaces deeper than sz.
		buffer.append("++ " + sz + "m_nTotalPage   =" + totalPage + "\r\n");
		for (BannerData data : banners) {
			buffer.append(data.describe("    " + sz));
		}

		for (ApplicationData data : applications) {
			buffer.append(data.describe("    " + sz));
		}

		return buffer.toString();
	}

	/**
	 * This message copies the data.
	 * @return the base data
	 * @see BaseData
	 */
	@Override
	public BaseData duplicate() {
		Logger.log(">> STApplicationListData::clone()");
		ApplicationListData applicationListData = new ApplicationListData();
		super.copyTo(applicationListData);

		Logger.log(">> STApplicationListData::copy()");
		applicationListData.totalPage = this.totalPage;
		for (BannerData iter : banners) {
			BannerData bannerData = iter;
			// Null banners and applications are skipped, so the copied lists can be shorter. Each
			// remaining element is deep-copied, not shared.
			if (bannerData != null) {
				BannerData item = bannerData.duplicateBanner();
				applicationListData.banners.add(item);
			}
		}
		for (ApplicationData iter : applications) {
			ApplicationData applicationData = iter;
			if (applicationData != null) {
				ApplicationData item = applicationData.duplicateApplication();
				applicationListData.applications.add(item);
			}
		}

		return applicationListData;
	}

	/**
	 * This message returns the total page field of member variables.
	 * @return the total page
	 */
	public int getTotalPage() {
		return totalPage;
	}

	/**
	 * This message returns the banners field of member variables.
	 * @return the banners
	 * @see BannerData
	 */
	public ArrayList<BannerData> getBanners() {
		// Both list getters return the live lists, not copies, so changes through them change this
		// object.
		return banners;
	}

	/**
	 * This message returns the application field of member variables.
	 * @return the application
	 * @see ApplicationData
	 */
	public ArrayList<ApplicationData> getApplications() {
		return applications;
	}

	@Override
	protected void finalize() {
		Logger.log(">> STApplicationListData::finalize()");
		// Resets the base fields on finalization; application entries are left as they are, since
		// callers may still hold them.
		super.init();
	}
}
