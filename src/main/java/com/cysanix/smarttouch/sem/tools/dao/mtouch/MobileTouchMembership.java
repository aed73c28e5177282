/*
 * Turns a fixed-layout membership record into a MobileTouchMembership and carries it between
 * Android components through a Parcel. getParsingMembershipObject copies the ID bytes and the 20
 * packed track2 bytes, then unpacks track2 to text. That text is split into member number, yyMM
 * expiry and CVC before the status and name bytes are read. writeToParcel and readFromParcel4 must
 * keep the same field order, since a Parcel holds no field names. The static CREATOR hands parcels
 * to MobileTouchMembershipCreator, which calls the Parcel constructor.
 */
package com.cysanix.smarttouch.sem.tools.dao.mtouch;

import sdk.core.util.common.BufferUtils;
import sdk.core.util.common.HexFormatter;
import sdk.core.util.common.DebugLog;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MobileTouchMembership implements Parcelable {
	protected byte m_byPartnerID;
	protected byte m_byAffiliateID;
	/**
	 * Owned 20-byte buffer: setTrack2Data copies into it and readFromParcel4 reads into it, so its
	 * length must stay 20 on both sides.
	 */
	protected byte[] m_baTrack2Data = new byte[20];
	protected byte m_byMemStatus;
	protected String m_strMemName;
	protected String m_strMemNumber;
	protected Date m_oExpireDate;
	protected String m_strMemCVC;
	
	/**
	 * Android looks this field up by the name CREATOR when it rebuilds the object from a Parcel.
	 */
	public static final Parcelable.Creator<MobileTouchMembership> CREATOR = new MobileTouchMembershipCreator();
	
	public MobileTouchMembership() {
	}
	
	public MobileTouchMembership(Parcel in) {
		readFromParcel4(in);
	}
	
	/**
	 * Reads fields in exactly the order writeToParcel writes them. readByteArray fills the
	 * existing 20-byte track2 buffer and throws if the parcel holds an array of another length.
	 * The expiry comes back from epoch milliseconds.
	 */
	private void readFromParcel4(Parcel in) {
		DebugLog.log(">> readFromParcel()");
		DebugLog.log( "++ in : [%s]", in );
		
		m_byPartnerID = in.readByte();
		m_byAffiliateID = in.readByte();
		in.readByteArray(m_baTrack2Data);
		m_byMemStatus = in.readByte();
		m_strMemName = in.readString();
		m_strMemNumber = in.readString();
		m_oExpireDate = new Date(in.readLong());
		m_strMemCVC = in.readString();
	}

	/**
	 * Bytes 0 and 1 hold the IDs, bytes 2-21 packed track2 data, byte 22 the status and bytes
	 * 23-42 the name. Returns null for null, empty or 0xFF-led input and for any exception,
	 * including input that is too short. If the track2 text does not split into exactly two
	 * sections, only the IDs and track2 are set.
	 */
	public static MobileTouchMembership getParsingMembershipObject(byte[] baMembershipData) {
		DebugLog.log(">> getParsingMembershipObject()");
		// the raw data holds the track2 data, so only its size is logged
		DebugLog.log( "++ baMembershipData : [%s]", baMembershipData == null ? "null" : baMembershipData.length + " bytes" );

		MobileTouchMembership newMembership = new MobileTouchMembership();
		
		try {
			if (baMembershipData == null || baMembershipData.length == 0 || baMembershipData[0] == (byte)0xFF) {
				throw new Exception("##### invaild baMembershipData #####");
			}

			// PartnerID (0)
			newMembership.setPartnerID(baMembershipData[0]);
			
			// AffiliateID (1)
			newMembership.setAffiliateID(baMembershipData[1]);
			
			// track2Data (2~21)
			byte[] track2Data = new byte[20];
			System.arraycopy(baMembershipData, 2, track2Data, 0, 20);
			
			newMembership.setTrack2Data(track2Data);
			// Sized at two output bytes per packed track2 byte, 20 in and 40 out. The String is
			// built with the platform default charset.
			byte[] track2Tmp = new byte[40];
			BufferUtils.unpackBcd(track2Tmp, 0, track2Data, 0, 20);
			String track2 = new String(track2Tmp);
			
			// member number and expire date/CVC are separated by 'd'
			String[] trackSection = track2.split("d");
			// Any other section count leaves the number, expiry, CVC, status and name null.
			// writeToParcel dereferences the expiry.
			if (trackSection.length == 2) {
				// String.split drops trailing empty strings, so text ending in a single 'd' yields
				// one section, while two 'd' separators yield three; either way this block is
				// skipped.
				newMembership.setMemNumber(trackSection[0]);
				
				SimpleDateFormat sdf = new SimpleDateFormat("yyMM");
				// The second section must hold at least seven characters: 0-3 are the yyMM expiry
				// and 4-6 the CVC. A shorter one makes substring throw, the outer catch runs and
				// the whole method returns null.
				String strExpire = trackSection[1].substring(0, 4);
				// A failed date parse is only logged here, leaving the expiry null while the CVC,
				// status and name are still set.
				try {
					newMembership.setExpireDate(sdf.parse(strExpire));
				} catch (Exception e) {
					DebugLog.error(e);
				}
				newMembership.setMemCVC(trackSection[1].substring(4, 7));
							
				// Membership Status
				newMembership.setMembershipStatus(baMembershipData[22]);
				
				// membership Name
				byte[] membershipNameData = new byte[20];
				System.arraycopy(baMembershipData, 23, membershipNameData, 0, 20);
				
				// An all-zero name block falls back to the fixed default name.
				if (BufferUtils.nonZeroCount(membershipNameData) == 0) {
					newMembership.setMemebershipName("SmartPay 멤버십");
				} else {
					try {
						// The name length comes from BufferUtils.indexOf searching the 20 bytes
						// for a space. An exception there is logged and leaves the name null
						// without failing the parse.
						int length = BufferUtils.indexOf(membershipNameData, ' ', 20);
						String membershipName = new String(membershipNameData, 0, length);
						newMembership.setMemebershipName(membershipName);
					} catch (Exception e) {
						DebugLog.error(e);
					}
				}
			}
		} catch (Exception e) {
			DebugLog.error(e);
			// Any exception thrown above discards the partly filled object, and the caller gets
			// null.
			newMembership = null;
		}
		return newMembership;
	}

	
	@Override
	public int describeContents() {
		DebugLog.log(">> describeContents()");
		
		// Zero marks that the parcel holds no file descriptors.
		return 0;
	}
	
	/**
	 * Track2 and the CVC are masked, while the member number is printed in full. A null expire
	 * date is printed as null.
	 */
	public void dumpToLogcat() {
		DebugLog.log("===========================================");
		DebugLog.log(" MobileTouchMembership" );
		DebugLog.log("===========================================");
		DebugLog.log(" m_byPartnerID(HEX) : 0x" + HexFormatter.byteToHex(m_byPartnerID));
		DebugLog.log(" m_byAffiliateID(HEX) : 0x" + HexFormatter.byteToHex(m_byAffiliateID));
		DebugLog.log(" m_baTrack2Data(HEX) : (hidden)");
		DebugLog.log(" m_byMemStatus(HEX) : 0x" + HexFormatter.byteToHex(m_byMemStatus));
		DebugLog.log(" m_strMemName : " + m_strMemName);
		DebugLog.log(" m_strMemNumber(MemNumber) : " + m_strMemNumber);
		DebugLog.log(" m_oExpireDate(ExpireDate) : " + (m_oExpireDate == null ? "null" : m_oExpireDate.toLocaleString()));
		DebugLog.log(" m_strMemCVC(CVC) : ***");
		DebugLog.log("===========================================");
	}
	
	public byte getAffiliateID() {
		return m_byAffiliateID;
	}
	
	public Date getExpireDate() {
		return m_oExpireDate;
	}
	
	public String getMemCVC() {
		return m_strMemCVC;
	}
	
	public String getMemNumber() {
		return m_strMemNumber;
	}
	
	public byte getMembershipStatus() {
		return m_byMemStatus;
	}
	
	public String getMemebershipName() {
		return m_strMemName;
	}
	
	public byte getPartnerID() {
		return m_byPartnerID;
	}
	
	public byte[] getTrack2Data() {
		// Returns the live internal buffer, so writes by the caller change this object.
		return m_baTrack2Data;
	}
	
	public void setAffiliateID(byte byAffiliateID) {
		m_byAffiliateID = byAffiliateID;
	}
	
	public void setExpireDate(Date oExpireDate) {
		m_oExpireDate = oExpireDate;
	}

	public void setMemCVC(String strMemCVC) {
		m_strMemCVC = strMemCVC;
	}
	
	public void setMemNumber(String strMemNumber) {
		m_strMemNumber = strMemNumber;
	}
	
	public void setMembershipStatus(byte byStatus) {
		m_byMemStatus = byStatus;		
	}
	
	public void setMemebershipName(String strMemName) {
		m_strMemName = strMemName;
	}
	
	public void setPartnerID(byte byPartnerID) {
		m_byPartnerID = byPartnerID;		
	}
	
	public void setTrack2Data(byte[] baTrack2Data) {
		// Copies exactly 20 bytes, so a shorter source throws and a longer one is cut. The caller
		// keeps its own array.
		System.arraycopy(baTrack2Data, 0, m_baTrack2Data, 0, 20);
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		DebugLog.log(">> writeToParcel()");
		DebugLog.log( "++ dest : [%s]", dest );
		DebugLog.log( "++ flags : [%s]", flags );
		
		// Field order here is the wire format readFromParcel4 expects; add or move a field in both
		// methods together.
		dest.writeByte(m_byPartnerID);
		dest.writeByte(m_byAffiliateID);
		dest.writeByteArray(m_baTrack2Data);
		dest.writeByte(m_byMemStatus);
		dest.writeString(m_strMemName);
		dest.writeString(m_strMemNumber);
		dest.writeLong(m_oExpireDate.getTime());
		dest.writeString(m_strMemCVC);
	}
}
