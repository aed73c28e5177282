/*
 * Turns a packed binary coupon record into a MobileTouchCoupon, and carries that object between
 * Android components through a Parcel. getParsingCouponObject reads fixed byte offsets and unpacks
 * BCD digit fields into strings, dates and an amount. It hands the two attribute bytes to
 * MobileTouchCouponAttribute. writeToParcel and readFromParcel must keep the same field order and
 * types, because a Parcel holds no field names; the attribute travels as a nested Parcelable.
 * Fixed-size byte arrays are filled by copying exactly 10 or 3 bytes, so every source must be at
 * least that long.
 */
package com.cysanix.smarttouch.sem.tools.dao.mtouch;

import sdk.core.util.common.DebugLog;
import sdk.core.util.common.BufferUtils;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MobileTouchCoupon implements Parcelable {
	
	/**
	 * Android uses this to rebuild coupons from a Parcel; each call goes through the Parcel
	 * constructor and so through readFromParcel.
	 */
	static public final Parcelable.Creator<MobileTouchCoupon> CREATOR = new Parcelable.Creator<MobileTouchCoupon>() {
		public MobileTouchCoupon createFromParcel(Parcel in) {
			return new MobileTouchCoupon(in);
		}
	
		public MobileTouchCoupon[] newArray(int size) {
			return new MobileTouchCoupon[size];
		}
	}; 

	protected byte 		m_byPartnerID;	 					// SP Code
	protected byte 		m_byAffiliateID;					// 군 구분
	
	/**
	 * Always 10 bytes long; setFranchiseID and readFromParcel copy into this array rather than
	 * replacing it.
	 */
	protected byte[] 	m_baFranchiseID = new byte[10];		// Franchise ID (고객 번호)
	protected String 	m_strCouponID;						// 쿠폰 ID
	
	protected MobileTouchCouponAttribute 	m_oAttribute;	// Attribute
	
	protected Date 		m_oStartDate;						// 사용가능 시작 날짜
	protected Date 		m_oEndDate;							// 사용 종료 날짜
	protected String 	m_strCouponName;					// 쿠폰 이름
	protected String 	m_strDiscountInfo;					// 할인 정보 (%, Pee)
	protected byte[] 	m_baAdjustmentID = new byte[3];		// 조정 코드
	protected byte 		m_byStatus;		// 쿠폰 상태
	protected long 		m_lBasePaymentPee; // 적용 기준 결제 금액 (pee)
	protected byte 		m_byCanUsingCnt; 	// 할인 가능 건수 (00~99)	
	protected byte[] 	m_baAuthCode = new byte[3];		// 쿠폰 인증 코드

	

	public MobileTouchCoupon() {

	}
	
	public MobileTouchCoupon(Parcel in) {
		readFromParcel(in);
	}
	
	/**
	 * Reads values in the exact order writeToParcel writes them; swapping any two reads would
	 * shift every later field. Each byte array is rebuilt with createByteArray, and only its first
	 * 10 or 3 bytes are copied into the existing field array.
	 */
	private void readFromParcel(Parcel in) {
		DebugLog.debug(">> readFromParcel()");
		DebugLog.debug("++ in : [%s]", in);
		
		this.m_byPartnerID = in.readByte();
		this.m_byAffiliateID = in.readByte();
		
		System.arraycopy(in.createByteArray(), 0, this.m_baFranchiseID, 0, 10);
		
		this.m_strCouponID = in.readString();
		
		// The attribute's class loader is passed so the nested Parcelable can be found and created
		// through its CREATOR.
		this.m_oAttribute = in.readParcelable(MobileTouchCouponAttribute.class.getClassLoader());

		// Dates travel as the epoch milliseconds that writeToParcel took from getTime.
		this.m_oStartDate = new Date(in.readLong());
		this.m_oEndDate = new Date(in.readLong());
		
		this.m_strCouponName = in.readString();
		
		this.m_strDiscountInfo = in.readString();
		
		System.arraycopy(in.createByteArray(), 0, this.m_baAdjustmentID, 0, 3);
		
		this.m_byStatus = in.readByte();
		
		this.m_lBasePaymentPee = in.readLong();

		this.m_byCanUsingCnt = in.readByte();
		
		System.arraycopy(in.createByteArray(), 0, this.m_baAuthCode, 0, 3);
		
		
	}
	
	/**
	 * Expects a record of at least 67 bytes, indexes 0 through 66. Any thrown exception is logged
	 * and turns the result into null, so callers must check for null instead of catching. Such
	 * exceptions include an out-of-range copy on a shorter array, a date or number that fails to
	 * parse, or an unsupported charset.
	 */
	public static MobileTouchCoupon getParsingCouponObject(byte[] baCouponData)
	{
		DebugLog.debug(">> getParsingCouponObject()");
		DebugLog.debug("++ baCouponData : [%s]", BufferUtils.toHexDump(baCouponData));
		
		MobileTouchCoupon oCoupon = new MobileTouchCoupon();
		String strTemp;
		
		try
		{
			// A null or empty array, or a first byte of 0xFF, is rejected before any field is
			// read.
			if (    baCouponData == null
				|| baCouponData.length == 0
				|| baCouponData[0] == (byte) 0xFF) throw new Exception("##### invaild baCouponData #####");
			
			// 단일 바이트 데이터
			oCoupon.setPartnerID(baCouponData[0]);
			oCoupon.setAffiliateID(baCouponData[1]);
			
			// 다중 바이트 데이터
			byte[] baTemp = new byte[10];
			System.arraycopy(baCouponData, 2, baTemp, 0, 10);
			oCoupon.setFranchiseID(baTemp);
			
			baTemp = new byte[10];
			// Ten packed BCD bytes at offset 12 expand into this 20-byte buffer, two per packed
			// byte, and become the coupon ID string in the platform default charset.
			byte[] baCouponID = new byte[20];
			System.arraycopy(baCouponData, 12, baTemp, 0, 10);
			BufferUtils.unpackBcd(baCouponID, 0, baTemp, 0, 10);
			
			oCoupon.setCouponID(new String(baCouponID));
			DebugLog.debug("++ couponBCD : [%s]", BufferUtils.toHexDump(baTemp));
			DebugLog.debug("++ couponID : [%s]", BufferUtils.toHexDump(baCouponID));
			
			// Coupon Attrivute
			baTemp = new byte[2];
			System.arraycopy(baCouponData, 22, baTemp, 0, 2);
			// Bytes 22 and 23 are decoded into flag fields by the MobileTouchCouponAttribute byte
			// constructor.
			oCoupon.setAttribute(baTemp);
			DebugLog.debug("++ couponAttr : [%s]", BufferUtils.toHexDump(baTemp));
			
			// Convert Date
			baTemp = new byte[8];
			byte[] baStartDate = new byte[8];
			byte[] baEndDate = new byte[8];
			// The pattern needs 8 characters, which is what 4 packed BCD bytes give; bytes 24 to
			// 27 hold the start and 28 to 31 the end.
			SimpleDateFormat formatter = new SimpleDateFormat("yyMMddHH");			
			System.arraycopy(baCouponData, 24, baTemp, 0, 8);
			BufferUtils.unpackBcd(baStartDate, 0,  baTemp, 0, 4);
			BufferUtils.unpackBcd(baEndDate, 0,  baTemp, 4, 4);
			
			String strStartDate = new String(baStartDate);
			String strEndDate = new String(baEndDate);
			oCoupon.setStartDate(formatter.parse(strStartDate));
			oCoupon.setEndDate(formatter.parse(strEndDate));
			
			DebugLog.debug("++ expireDateBCD : [%s]", BufferUtils.toHexDump(baTemp));
			DebugLog.debug("++ startDateData : [%s]", BufferUtils.toHexDump(baStartDate));
			DebugLog.debug("++ endDateData : [%s]", BufferUtils.toHexDump(baEndDate));
			
			
			// Coupon Name
			baTemp = new byte[20];
			System.arraycopy(baCouponData, 32, baTemp, 0, 20);
			
			// A name field of all zero bytes falls back to a fixed default name instead of being
			// decoded.
			if (BufferUtils.nonZeroCount(baTemp) == 0) {
				strTemp = "SmartPay 쿠폰";
				oCoupon.setCouponName(strTemp);
			}
			else {
				// Only the length returned by trimmedLength, with space as the pad character, is
				// decoded as KSC5601, so trailing padding stays out of the name.
				int iNameLength = BufferUtils.trimmedLength(baTemp, (char)' ', 20); 	
				oCoupon.setCouponName(new String(baTemp, 0, iNameLength, "KSC5601"));
			}
			
			DebugLog.debug("++ couponName : [%s]", BufferUtils.toHexDump(baTemp));
			
	
			// Discount Info
			baTemp = new byte[3];
			// Three packed bytes at offset 52 expand to a 6-character digit string, which is kept
			// as text and not parsed.
			byte[] baPayment = new byte[6];
			System.arraycopy(baCouponData, 52, baTemp, 0, 3);
			BufferUtils.unpackBcd(baPayment, 0, baTemp, 0, 3);
			
			oCoupon.setDiscountInfo(new String(baPayment));
			

			DebugLog.debug("++ paymentBCD : [%s]", BufferUtils.toHexDump(baTemp));
			DebugLog.debug("++ paymentData : [%s]", BufferUtils.toHexDump(baPayment));
			
			// AdjustmentID
			baTemp = new byte[3];
			System.arraycopy(baCouponData, 55, baTemp, 0, 3);
			oCoupon.setAdjustmentID(baTemp);
			DebugLog.debug("++ adjustmentID : [%s]", BufferUtils.toHexDump(baTemp));
			
			// basePaymentPee
			baTemp = new byte[4];
			byte[] baBasePayment = new byte[8];
			System.arraycopy(baCouponData, 58, baTemp, 0, 4);
			BufferUtils.unpackBcd(baBasePayment, 0, baTemp, 0, 4);
			// Four packed bytes at offset 58 give 8 digits parsed as a long; for example 00 01 50
			// 00 unpacks to "00015000" and becomes 15000. A nibble that is not a digit makes
			// Long.valueOf throw, and the whole coupon becomes null.
			oCoupon.setBasePaymentPee(Long.valueOf(new String(baBasePayment)));
			
			DebugLog.debug("++ baseBCD : [%s]", BufferUtils.toHexDump(baTemp));
			DebugLog.debug("++ baseData : [%s]", BufferUtils.toHexDump(baBasePayment));
			
			// 쿠폰 상제 코드, 할인 가능 건수 
			oCoupon.setStatus(baCouponData[62]);
			// Status and usable count are single raw bytes at offsets 62 and 63, stored without
			// range checks.
			oCoupon.setCanUsingCnt(baCouponData[63]);
			
			// 쿠폰 인증 코드
			baTemp = new byte[3];
			System.arraycopy(baCouponData, 64, baTemp, 0, 3);
			oCoupon.setAuthCode(baTemp);
			DebugLog.debug("++ couponAuth : [%s]", BufferUtils.toHexDump(baTemp));
		}
		catch (Exception e)
		{
			DebugLog.error(e);
			oCoupon = null;
		}
		
		return oCoupon;
	}

	@Override
	public int describeContents()
	{
		DebugLog.debug(">> describeContents()");
		
		return 0;
	}

	/**
	 * Field order must match readFromParcel. Both dates must be set before this runs, because
	 * their getTime values are written.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeByte(this.m_byPartnerID);
		dest.writeByte(this.m_byAffiliateID);
		
		dest.writeByteArray(this.m_baFranchiseID,0, 10);
		
		dest.writeString(this.m_strCouponID);
		
		dest.writeParcelable(this.m_oAttribute, 1);

		dest.writeLong(this.m_oStartDate.getTime());
		dest.writeLong(this.m_oEndDate.getTime());

		dest.writeString(this.m_strCouponName);
		
		dest.writeString(this.m_strDiscountInfo);

		dest.writeByteArray(this.m_baAdjustmentID, 0, 3);
		
		dest.writeByte(this.m_byStatus);

		dest.writeLong(this.m_lBasePaymentPee);
		
		dest.writeByte(this.m_byCanUsingCnt);
		
		dest.writeByteArray(this.m_baAuthCode, 0, 3);
	}
	
	/**
	 * Logs every field. The attribute and both dates must be non-null, and getSWCouponID needs a
	 * coupon ID of at least 6 digits, or this throws.
	 */
	public void dumpToLogcat()
	{
		DebugLog.debug("===========================================");
		DebugLog.debug(" MobileTouchCoupon (" +  m_strCouponID + ")");
		DebugLog.debug("===========================================");
		DebugLog.debug(" m_byPartnerID(HEX) : 0x" + BufferUtils.byteToHex(m_byPartnerID));
		DebugLog.debug(" m_byAffiliateID(HEX) : 0x" + BufferUtils.byteToHex(m_byAffiliateID));
		DebugLog.debug(" m_baFranchiseID(HEX) : " + BufferUtils.toHexString(m_baFranchiseID));
		
		DebugLog.debug(" m_strCouponID : " + m_strCouponID);
		
		DebugLog.debug(" m_oAttribute : "); m_oAttribute.dumpToLogcat();
		
		DebugLog.debug(" m_oStartDate : " + m_oStartDate.toLocaleString());
		DebugLog.debug(" m_oEndDate : " + m_oEndDate.toLocaleString());
		DebugLog.debug(" m_strCouponName : " + m_strCouponName);
		DebugLog.debug(" m_strDiscountInfo : " + m_strDiscountInfo);
		DebugLog.debug(" m_baAdjustmentID(HEX) : " + BufferUtils.toHexString(m_baAdjustmentID));
		DebugLog.debug(" m_byStatus : " + m_byStatus);
		DebugLog.debug(" m_lBasePaymentPee : " + m_lBasePaymentPee);
		DebugLog.debug(" m_byCanUsingCnt : " + m_byCanUsingCnt);

		
		DebugLog.debug(" m_baAuthCode(HEX) : " + BufferUtils.toHexString(m_baAuthCode));
		
		DebugLog.debug(" -------------- ");
		DebugLog.debug(" SmartWallet Coupon ID : " + getSWCouponID());
		DebugLog.debug(" -------------- ");

		DebugLog.debug("===========================================");
		
	}

	/**
	 * The array getters return the internal arrays, so a caller who changes them changes this
	 * coupon.
	 */
	public byte[] getAdjustmentID() { return this.m_baAdjustmentID; }	
	public byte getAffiliateID() { return this.m_byAffiliateID; }
	public MobileTouchCouponAttribute getAttribute() { return m_oAttribute; }
	public byte[] getAuthCode() { return this.m_baAuthCode; }
	public long getBasePaymentPee() { return this.m_lBasePaymentPee; }
	public byte getCanUsingCnt() { return this.m_byCanUsingCnt;} 
	public String getCouponID() { return this.m_strCouponID; }
	public String getCouponName() { return this.m_strCouponName; }
	public String getDiscountInfo() { return this.m_strDiscountInfo; }
	public Date getEndDate() { return m_oEndDate; }
	public byte[] getFranchiseID() { return this.m_baFranchiseID; }
	public byte getPartnerID() { return this.m_byPartnerID; }
	/**
	 * Returns the first 6 characters of the coupon ID as an int, or -1 when no ID is set; for
	 * example "12345600000000000000" gives 123456. Shorter or non-numeric IDs throw.
	 */
	public int getSWCouponID() { return m_strCouponID == null ? -1 : Integer.valueOf(m_strCouponID.substring(0, 6)); }
	public Date getStartDate() { return m_oStartDate; }
	public byte getStatus() { return this.m_byStatus; } 

	/**
	 * The array setters copy a fixed count of 3 or 10 bytes into the existing array, so a shorter
	 * source throws and any extra bytes are ignored.
	 */
	public void setAdjustmentID(byte[] baAdjustmentID) { System.arraycopy(baAdjustmentID, 0, this.m_baAdjustmentID, 0, 3); }
	public void setAffiliateID(byte byAffiliateID) { this.m_byAffiliateID = byAffiliateID; }
	/**
	 * Builds a new attribute from the two raw bytes, replacing any previous one.
	 */
	public void setAttribute(byte[] baAttribute) { m_oAttribute = new MobileTouchCouponAttribute(baAttribute); }
	public void setAttribute(MobileTouchCouponAttribute oAttribute) { this.m_oAttribute = oAttribute; }
	public void setAuthCode(byte[] baAuthCode) { System.arraycopy(baAuthCode, 0, this.m_baAuthCode, 0, 3); }
	public void setBasePaymentPee(long lBasePaymentPee) { this.m_lBasePaymentPee = lBasePaymentPee; }
	public void setCanUsingCnt(byte byCanUsingCnt) { this.m_byCanUsingCnt = byCanUsingCnt; } 
	public void setCouponID(String strCouponID) { this.m_strCouponID = strCouponID; }
	public void setCouponName(String strCouponName) { this.m_strCouponName = strCouponName; }
	public void setDiscountInfo(String strDiscountInfo) { this.m_strDiscountInfo = strDiscountInfo; }
	public void setEndDate(Date oEndDate) { this.m_oEndDate = oEndDate; }
	public void setFranchiseID(byte[] baFranchiseID) { System.arraycopy(baFranchiseID, 0, this.m_baFranchiseID, 0, 10); }
	public void setPartnerID(byte byPartnerID){ this.m_byPartnerID = byPartnerID; }
	public void setStartDate(Date oStartDate) { this.m_oStartDate = oStartDate; }
	public void setStatus(byte byStatus) { this.m_byStatus = byStatus; }

}
