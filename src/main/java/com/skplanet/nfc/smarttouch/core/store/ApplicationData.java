package com.skplanet.nfc.smarttouch.core.store;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.core.BaseData;

import java.util.ArrayList;

/**
 * The Class ApplicationData.
 * 
 */
public final class ApplicationData extends BaseData {
	/** 앱 아이콘 이미지. */
	protected String thumbnailUrl = "";
	/** 패키지 명. */
	protected String packageName = "";
	/** 앱 아이디. */
	protected String pid = "";
	/** App Name. */
	protected String name = "";
	/** App Desc. */
	protected String desc = "";
	/** App Version Name. */
	protected String version = "";
	/** App Version Code. */
	protected String versionCode = "";
	/** App Size. */
	protected long size = -1;
	/** App Download Count. */
	protected int downloadCount = -1;
	/** App Estimate. (평점) */
	protected float estimate = -1;
	/** App Category. */
	protected String category = "";
	/** App 등록(원) 경로. */
	protected String applicationFrom = "";
	/** App 가격. */
	protected String applicationPrice = "";
	/** App Download Size. */
	protected String applicationSize = "";
	/** App 등록(원) 날짜. */
	protected String applicationRegDate = "";
	/** App 이미지 리스트. */
	protected ArrayList<String> previewUrls = new ArrayList<String>();
	/** App BP 아이디. */
	protected String bpId = "";
	/** App BP 명. */
	protected String bpName = "";
	/** App BP 이메일. */
	protected String bpEmail = "";
	/** App BP 전화번호. */
	protected String bpTelNum = "";

	/**
	 * This message initializes from the read data to the value of first data.
	 */
	@Override
	protected void init() {
		// Base fields are reset first. Each field is then set back to its declared starting value.
		super.init();
		Logger.log(">> STApplicationData::init()");

		thumbnailUrl = "";
		packageName = "";
		pid = "";
		name = "";
		desc = "";
		version = "";
		versionCode = "";
		// -1 marks size, download count and estimate as not yet set, keeping them distinct from a
		// real 0.
		size = -1;
		downloadCount = -1;
		estimate = -1;
		category = "";
		applicationFrom = "";
		applicationPrice = "";
		applicationSize = "";
		applicationRegDate = "";
		// The list is cleared in place rather than replaced, so a list obtained earlier from
		// getPreviewUrls is emptied as well.
		previewUrls.clear();

		bpId = "";
		bpName = "";
		bpEmail = "";
		bpTelNum = "";

	}

	/**
	 * This message sets the estimate field of member variables.
	 * @param estimate
	 *            estimate
	 */
	public void setEstimate(float estimate) {
		this.estimate = estimate;
	}

	/**
	 * This message returns the value of member variables.
	 * @param sz
	 *            the sz
	 * @return the string
	 */
	@Override
	public String describe(String sz) {
		Logger.log(">> STApplicationData::toString()");
		StringBuffer buffer = new StringBuffer();

		buffer.append(super.describe(sz));
		buffer.append("++ " + sz + "m_strThumbnailURL        =" + thumbnailUrl + "\r\n");
		buffer.append("++ " + sz + "m_strPackageName         =" + packageName + "\r\n");
		buffer.append("++ " + sz + "m_strPID                 =" + pid + "\r\n");
		buffer.append("++ " + sz + "m_strName                =" + name + "\r\n");
		buffer.append("++ " + sz + "m_strDesc                =" + desc + "\r\n");
		buffer.append("++ " + sz + "m_strVersion             =" + version + "\r\n");
		buffer.append("++ " + sz + "m_strVersionCode         =" + versionCode + "\r\n");
		buffer.append("++ " + sz + "m_lSize                  =" + size + "\r\n");
		buffer.append("++ " + sz + "m_nDownloadCount         =" + downloadCount + "\r\n");
		// estimate is a float, so concatenation prints a decimal point: the unset value -1 appears
		// as "-1.0".
		buffer.append("++ " + sz + "m_nEstimate              =" + estimate + "\r\n");
		buffer.append("++ " + sz + "m_strCategory            =" + category + "\r\n");
		buffer.append("++ " + sz + "m_strApplicationFrom     =" + applicationFrom + "\r\n");
		buffer.append("++ " + sz + "m_strApplicationPrice    =" + applicationPrice + "\r\n");
		buffer.append("++ " + sz + "m_strApplicationSize     =" + applicationSize + "\r\n");
		buffer.append("++ " + sz + "m_strApplicationRegDate  =" + applicationRegDate + "\r\n");
		// Writes one line per preview URL, in list order. Nothing is written when the list is
		// empty, and a null entry prints as "null".
		for (String iter : previewUrls) {
			buffer.append("++ " + sz + "strPreviewURL     =" + iter + "\r\n");
		}
		buffer.append("++ " + sz + "m_strBPID                =" + bpId + "\r\n");
		buffer.append("++ " + sz + "m_strBPName              =" + bpName + "\r\n");
		buffer.append("++ " + sz + "m_strBPEMail             =" + bpEmail + "\r\n");
		buffer.append("++ " + sz + "m_strBPTelNum            =" + bpTelNum + "\r\n");

		return buffer.toString();
	}

	/**
	 * This message copies the data.
	 * @return the base data
	 * @see BaseData
	 */
	@Override
	public BaseData duplicate() {
		// duplicate and duplicateApplication produce the same copy. duplicateApplication returns
		// the concrete type, so callers need no cast.
		return duplicateApplication();
	}

	/**
	 * This message sets the thumbnailUrl field of member variables.
	 * @param thumbnailUrl
	 *            thumbnailUrl
	 */
	public void setThumbnailUrl(String thumbnailUrl) {
		this.thumbnailUrl = thumbnailUrl;
	}

	/**
	 * This message returns the thumbnailUrl field of member variables.
	 * @return the thumbnailUrl
	 */
	public String getThumbnailUrl() {
		return thumbnailUrl;
	}

	/**
	 * This message sets the packageName field of member variables.
	 * @param packageName
	 *            packageName
	 */
	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	/**
	 * This message returns the packageName field of member variables.
	 * @return the packageName
	 */
	public String getPackageName() {
		return packageName;
	}

	/**
	 * This message sets the pid field of member variables.
	 * @param pid
	 *            pid
	 */
	public void setPid(String pid) {
		this.pid = pid;
	}

	/**
	 * This message returns the pid field of member variables.
	 * @return the pid
	 */
	public String getPid() {
		return pid;
	}

	/**
	 * This message sets the name field of member variables.
	 * @param name
	 *            name
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * This message returns the name field of member variables.
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * This message sets the desc field of member variables.
	 * @param desc
	 *            desc
	 */
	public void setDesc(String desc) {
		this.desc = desc;
	}

	/**
	 * This message returns the desc field of member variables.
	 * @return the desc
	 */
	public String getDesc() {
		return desc;
	}

	/**
	 * This message sets the version field of member variables.
	 * @param version
	 *            version
	 */
	public void setVersion(String version) {
		this.version = version;
	}

	/**
	 * This message returns the estimate field of member variables.
	 * @return the estimate
	 */
	public float getEstimate() {
		return estimate;
	}

	/**
	 * This message sets the versionCode field of member variables.
	 * @param versionCode
	 *            versionCode
	 */
	public void setVersionCode(String versionCode) {
		this.versionCode = versionCode;
	}

	/**
	 * This message returns the category field of member variables.
	 * @return the category
	 */
	public String getCategory() {
		return category;
	}

	/**
	 * This message sets the category field of member variables.
	 * @param category
	 *            category
	 */
	public void setCategory(String category) {
		this.category = category;
	}

	/**
	 * This message returns the application from field of member variables.
	 * @return the application from
	 */
	public String getApplicationFrom() {
		return applicationFrom;
	}

	/**
	 * This message sets the application from field of member variables.
	 * @param applicationFrom
	 *            applicationFrom
	 */
	public void setApplicationFrom(String applicationFrom) {
		this.applicationFrom = applicationFrom;
	}

	/**
	 * This message returns the application size field of member variables.
	 * @return the application size
	 */
	public String getApplicationSize() {
		return applicationSize;
	}

	/**
	 * This message sets the application price field of member variables.
	 * @param applicationPrice
	 *            applicationPrice
	 */
	public void setApplicationPrice(String applicationPrice) {
		this.applicationPrice = applicationPrice;
	}

	/**
	 * This message returns the application reg date field of member variables.
	 * @return the application reg date
	 */
	public String getApplicationRegDate() {
		return applicationRegDate;
	}

	/**
	 * This message sets the application size field of member variables.
	 * @param applicationSize
	 *            applicationSize
	 */
	public void setApplicationSize(String applicationSize) {
		this.applicationSize = applicationSize;
	}

	/**
	 * This message returns the preview urls field of member variables.
	 * @return the preview urls
	 */
	public ArrayList<String> getPreviewUrls() {
		// Returns the live list, not a copy, so changes made through it change this object.
		return previewUrls;
	}

	/**
	 * This message sets the application reg date field of member variables.
	 * @param applicationRegDate
	 *            applicationRegDate
	 */
	public void setApplicationRegDate(String applicationRegDate) {
		this.applicationRegDate = applicationRegDate;
	}

	/**
	 * This message returns the bp name field of member variables.
	 * @return the bp name
	 */
	public String getBpName() {
		return bpName;
	}

	/**
	 * This message sets the bp id field of member variables.
	 * @param bpId
	 *            bpId
	 */
	public void setBpId(String bpId) {
		this.bpId = bpId;
	}

	/**
	 * This message returns the bp e mail field of member variables.
	 * @return the bp e mail
	 */
	public String getBpEmail() {
		return bpEmail;
	}

	/**
	 * This message sets the bp name field of member variables.
	 * @param bpName
	 *            bpName
	 */
	public void setBpName(String bpName) {
		this.bpName = bpName;
	}

	/**
	 * This message returns the bp tel num field of member variables.
	 * @return the bp tel num
	 */
	public String getBpTelNum() {
		return bpTelNum;
	}

	/**
	 * This message sets the bp e mail field of member variables.
	 * @param bpEmail
	 *            bpEmail
	 */
	public void setBpEmail(String bpEmail) {
		this.bpEmail = bpEmail;
	}

	/**
	 * This message copies the data.
	 * @return the application data
	 */
	public ApplicationData duplicateApplication() {
		Logger.log(">> STApplicationData::clone()");
		ApplicationData applicationData = new ApplicationData();

		// copyTo handles the inherited part. Every field of this class is copied by hand below, so
		// a new field must be added here or the copy keeps its default value.
		super.copyTo(applicationData);
		Logger.log(">> STApplicationData::copy()");
		applicationData.thumbnailUrl = this.thumbnailUrl;
		applicationData.packageName = this.packageName;
		applicationData.pid = this.pid;
		applicationData.name = this.name;
		applicationData.desc = this.desc;
		applicationData.version = this.version;
		applicationData.versionCode = this.versionCode;
		applicationData.size = this.size;
		applicationData.downloadCount = this.downloadCount;
		applicationData.estimate = this.estimate;
		applicationData.category = this.category;
		applicationData.applicationFrom = this.applicationFrom;
		applicationData.applicationPrice = this.applicationPrice;
		applicationData.applicationSize = this.applicationSize;
		applicationData.applicationRegDate = this.applicationRegDate;
		String strPreviewUrl;
		// The copy gets its own list, so later changes to either list leave the other alone. Null
		// URLs are dropped, so the copy can be shorter. The strings themselves are immutable and
		// can be shared.
		for (String iter : previewUrls) {
			strPreviewUrl = iter;
			if (strPreviewUrl != null) {
				applicationData.previewUrls.add(strPreviewUrl);
			}
		}

		applicationData.bpId = this.bpId;
		applicationData.bpName = this.bpName;
		applicationData.bpEmail = this.bpEmail;
		applicationData.bpTelNum = this.bpTelNum;

		return applicationData;
	}

	/**
	 * This message sets the bp tel num field of member variables.
	 * @param bpTelNum
	 *            bpTelNum
	 */
	public void setBpTelNum(String bpTelNum) {
		this.bpTelNum = bpTelNum;
	}

	@Override
	protected void finalize() {
		Logger.log(">> STApplicationData::finalize()");
		// Runs init when the collector finalizes this object. previewUrls is given a fresh list
		// first, so a list handed out by getPreviewUrls keeps its contents.
		previewUrls = new ArrayList<String>();
		init();
	}
}
