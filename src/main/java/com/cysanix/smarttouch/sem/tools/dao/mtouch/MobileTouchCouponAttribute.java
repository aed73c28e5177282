/*
 * Decodes the two coupon attribute bytes into separate flag and small-number fields, and moves
 * them through an Android Parcel. The byte-array constructor masks and shifts bits out of each
 * byte. readFromParcel and writeToParcel mirror each other, storing bytes as bytes and booleans as
 * ints of 1 or 0, so the two must keep the same field order.
 */
package com.cysanix.smarttouch.sem.tools.dao.mtouch;

import sdk.core.util.common.DebugLog;

import android.os.Parcel;
import android.os.Parcelable;

/*
 Cancel : 사용 취소로 사용된 사용금액이 원복됨 / ASID : 어플심사양식제출일련번호

 [Bit1]
 : 제한조건
 : 000(초기값) – Cancel불가/변경불가, 001 – Cancel가능/변경불가,
 : 011 – Cancel가능/변경가능(단, 10회/월업무제한) Selected
 : 할인종류(% or 금액) Selected
 : 적립가능종류(Point or Cashback) Selected
 : 적립가능종류(마일리지) Selected
 : 적립가능종류(멤버쉽포인트) Selected
 : Duplication(쿠폰장치간중복여부) Selected
 [Bit2]
 : 쿠폰사용여부(1:사용) Selected
 : 사용종류 00-높은금액 ,01-낮은금액,10-자동선택안함
 : 사용회수(0~3<5회>,4<10회>,5<20회>,6<30회>,7<40회이상>)
 : 쿠폰종류(0-ASID,1-제휴) Selected
 : 쿠폰발급종류(0-Pre,1-post)
 */

/**
 * 쿠폰 속성 정보, Bit1 (1byte) Bit2 (1byte)
 */

public class MobileTouchCouponAttribute implements Parcelable {

	/**
	 * Each rebuild from a Parcel goes through the Parcel constructor and readFromParcel.
	 */
	static public final Parcelable.Creator<MobileTouchCouponAttribute> CREATOR = new Parcelable.Creator<MobileTouchCouponAttribute>() {
		public MobileTouchCouponAttribute createFromParcel(Parcel in) {
			return new MobileTouchCouponAttribute(in);
		}

		public MobileTouchCouponAttribute[] newArray(int size) {
			return new MobileTouchCouponAttribute[size];
		}
	};

	/**
	 * Holds 0 to 7 when set from the raw bytes, because it comes from the top three bits of the
	 * first byte.
	 */
	protected byte useCondition; // 0(000:Cancel불가/변경불가),1(001:Cancel가능/변경불가),3(011:취소가능/변경가능)
	protected byte discountType; // 1:할인종류

	protected boolean usePoint; // 1:적립가능종류 1(Point/Cashback),0(%)
	protected boolean useMileage; // 1:적립가능종류(마일리지),2:멤버십(멤버십포인트)
	protected boolean useMembership; // 1:적립가능종류(마일리지),2:멤버십(멤버십포인트)
	protected boolean isDuplicateUse; // 1

	protected boolean isSelected; // 1:쿠폰사용여부
	/**
	 * Holds 0 to 3 when set from the raw bytes, taken from bits 6 and 5 of the second byte.
	 */
	protected byte useType; // 0:사용종류(0-높은금액 ,1-낮은금액,2-자동선택안함)
	/**
	 * Holds 0 to 7 when set from the raw bytes, taken from bits 4 to 2 of the second byte.
	 */
	protected byte useCnt; // 3:사용회수
	protected byte eventType; // 1:쿠폰종류(0-ASID,1-제휴)
	protected byte issueType; // 1:발급종류(0-선발급,1-후발급)

	public MobileTouchCouponAttribute() {

	}

	public MobileTouchCouponAttribute(Parcel in) {
		readFromParcel(in);
	}

	/**
	 * Needs an array of at least two bytes. Masking after the byte-to-int widening removes sign
	 * extension, so every result stays in range even when a byte has its top bit set. For example,
	 * a first byte of 0x68 gives useCondition 3, discountType 0 and only usePoint true. A second
	 * byte of 0x8D gives isSelected true, useType 0, useCnt 3, eventType 0 and issueType 1.
	 */
	public MobileTouchCouponAttribute(byte[] byAttr) {

		// Bit1
		this.useCondition = (byte) ((byAttr[0] & 0xE0) >> 5);
		this.discountType = (byte) ((byAttr[0] & 0x10) >> 4);
		this.usePoint = ((byAttr[0] & 0x08) != 0);
		this.useMileage = ((byAttr[0] & 0x04) != 0);
		this.useMembership = ((byAttr[0] & 0x02) != 0);
		this.isDuplicateUse = ((byAttr[0] & 0x01) != 0);

		// Bit2
		this.isSelected = ((byAttr[1] & 0x80) != 0);
		this.useType = (byte) ((byAttr[1] & 0x60) >> 5);
		// The 0x1F mask keeps bits 4 to 0, and the shift by 2 drops bits 1 and 0, which are read
		// on their own as eventType and issueType.
		this.useCnt = (byte) ((byAttr[1] & 0x1F) >> 2);
		this.eventType = (byte) ((byAttr[1] & 0x02) >> 1);
		this.issueType = (byte) (byAttr[1] & 0x01);
	}

	/**
	 * Reads in the same order writeToParcel writes. Each boolean is true only when the stored int
	 * is exactly 1; any other value reads as false.
	 */
	private void readFromParcel(Parcel in) {
		DebugLog.debug(">> readFromParcel()");
		DebugLog.debug("++ in : [%s]", in);

		this.setUseCondition(in.readByte());
		this.setDiscountType(in.readByte());

		this.setPoint((in.readInt() == 1 ? true : false));
		this.setMileage((in.readInt() == 1 ? true : false));
		this.setMembership((in.readInt() == 1 ? true : false));
		this.setDuplicateUse((in.readInt() == 1 ? true : false));

		this.setSelected((in.readInt() == 1 ? true : false));
		this.setUseType(in.readByte());
		this.setUseCnt(in.readByte());
		this.setEventType(in.readByte());
		this.setIssueType(in.readByte());
	}

	@Override
	public int describeContents() {
		DebugLog.debug(">> describeContents()");

		return 0;
	}

	/**
	 * Booleans are written as ints of 1 or 0, which is what readFromParcel compares against.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		DebugLog.debug(">> writeToParcel()");
		DebugLog.debug("++ dest : [%s]", dest);
		DebugLog.debug("++ flags : [%s]", flags);

		dest.writeByte(this.getUseCondition());
		dest.writeByte(this.getDiscountType());

		// The four flag ints and isSelected must stay between discountType and useType to match
		// the read order.
		dest.writeInt(this.isPoint() ? 1 : 0);
		dest.writeInt(this.isMileage() ? 1 : 0);
		dest.writeInt(this.isMembership() ? 1 : 0);
		dest.writeInt(this.isDuplicateUse() ? 1 : 0);

		dest.writeInt(this.isSelected() ? 1 : 0);
		dest.writeByte(this.getUseType());
		dest.writeByte(this.getUseCnt());
		dest.writeByte(this.getEventType());
		dest.writeByte(this.getIssueType());
	}

	public void dumpToLogcat() {
		DebugLog.debug("#####################");
		DebugLog.debug(" MTCouponAttribute");
		DebugLog.debug("#####################");
		DebugLog.debug(" useCondition : " + this.useCondition);
		DebugLog.debug(" discountType : " + this.discountType);

		DebugLog.debug(" usePoint : " + this.usePoint);
		DebugLog.debug(" useMileage : " + this.useMileage);
		DebugLog.debug(" useMembership : " + this.useMembership);
		DebugLog.debug(" isDuplicateUse : " + this.isDuplicateUse);

		DebugLog.debug(" isSelected : " + this.isSelected);
		DebugLog.debug(" useType : " + this.useType);
		DebugLog.debug(" useCnt : " + this.useCnt);
		DebugLog.debug(" eventType : " + this.eventType);
		DebugLog.debug(" issueType : " + this.issueType);

		DebugLog.debug("#####################");
	}

	/**
	 * 
	 * 할인 종류
	 * 
	 * @return
	 */
	public byte getDiscountType() {
		return this.discountType;
	}

	public byte getEventType() {
		return this.eventType;
	}

	/**
	 * 쿠폰 발급 종류 (0:선발급, 1:후발급)
	 * 
	 * @return
	 */
	public byte getIssueType() {
		return this.issueType;
	}

	public byte getUseCnt() {
		return this.useCnt;
	}

	/**
	 * 쿠폰 사용 가능 제한(000:Cancel불가/변경불가, 001:Cancel가능/변경불가, 011:취소가능/변경가능) (3bit)
	 * 
	 * @return
	 */
	public byte getUseCondition() {
		return this.useCondition;
	}

	/**
	 * 자동 사용, 사용 가능 금액(0:높은금액 ,1:낮은금액 ,2:자동선택안함) (2bit)
	 * 
	 * @return
	 */
	public byte getUseType() {
		return this.useType;

	}

	public boolean isDuplicateUse() {
		return this.isDuplicateUse;
	}

	/**
	 * 포인트 멤버십 적립 가능 유무
	 * 
	 * @return
	 */
	public boolean isMembership() {
		return this.useMembership;
	}

	/**
	 * 마일리지 적립 가능 유무
	 * 
	 * @return
	 */
	public boolean isMileage() {
		return this.useMileage;
	}

	/**
	 * 포인트 적립 가능 유무
	 * 
	 * @return
	 */
	public boolean isPoint() {
		return this.usePoint;
	}

	/**
	 * 쿠폰 사용 여부
	 * 
	 * @return
	 */
	public boolean isSelected() {
		return this.isSelected;
	}

	public void setDiscountType(byte byDiscountType) {
		this.discountType = byDiscountType;
	}

	public void setDuplicateUse(boolean isDuplicateUse) {
		this.isDuplicateUse = isDuplicateUse;
	}

	public void setEventType(byte byEventType) {
		this.eventType = byEventType;
	}

	public void setIssueType(byte byIssueType) {
		this.issueType = byIssueType;
	}

	public void setMembership(boolean isMembership) {
		this.useMembership = isMembership;
	}

	public void setMileage(boolean isMileage) {
		this.useMileage = isMileage;
	}

	public void setPoint(boolean isPoint) {
		this.usePoint = isPoint;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	public void setUseCnt(byte byUseCnt) {
		this.useCnt = byUseCnt;
	}

	public void setUseCondition(byte byUseCondition) {
		this.useCondition = byUseCondition;
	}

	public void setUseType(byte byUseType) {
		this.useType = byUseType;
	}

}
