/*
 * Turns a fixed-layout ticket record of at least 93 bytes into a MobileTouchTicket and carries it
 * between Android components through a Parcel. getParsingTicketObject walks the record field by
 * field at fixed offsets. It copies raw byte fields, decodes text fields with fallbacks for
 * all-zero blocks, and unpacks the packed date and ticket ID into digit text. Exceptions that
 * escape the inner catches make it return null instead of a partial ticket. writeToParcel and
 * readFromParcel share one field order, and the static CREATOR hands parcels to
 * MobileTouchTicketCreator.
 */
package com.cysanix.smarttouch.sem.tools.dao.mtouch;

import sdk.core.util.common.BufferUtils;
import sdk.core.util.common.DebugLog;
import sdk.core.util.common.HexFormatter;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MobileTouchTicket implements Parcelable {
	protected byte m_byPartnerID;
	protected byte m_byAffiliateID;
	/**
	 * Fixed-size owned buffers: the setters copy into them and readFromParcel reads into them, so
	 * the 10, 8 and 8 byte lengths must match on both sides.
	 */
	protected byte[] m_baFranchiseID = new byte[10];
	protected String m_strTicketNumber;
	protected String m_strTicketName;
	protected String m_strPlace;
	protected Date m_oTicketDate;
	protected byte m_byTicketValue;
	protected byte[] m_baSeatNumber = new byte[8];
	protected String m_strTicketID;
	protected byte[] m_baAuthCode = new byte[8];
	protected byte m_byStatus;
	
	/**
	 * Android finds this field by the name CREATOR when unparcelling.
	 */
	public static final Parcelable.Creator<MobileTouchTicket> CREATOR = new MobileTouchTicketCreator();
	
	public MobileTouchTicket() {
	}
	
	public MobileTouchTicket(Parcel in) {
		readFromParcel(in);
	}
	
	/**
	 * Reads fields in the order writeToParcel writes them. Each readByteArray throws if the
	 * parcel's array length differs from the buffer's.
	 */
	private void readFromParcel(Parcel in) {
		m_byPartnerID = in.readByte();
		m_byAffiliateID = in.readByte();
		in.readByteArray(m_baFranchiseID);
		m_strTicketNumber = in.readString();
		m_strTicketName = in.readString();
		m_strPlace = in.readString();
		m_oTicketDate = new Date(in.readLong());
		m_byTicketValue = in.readByte();
		in.readByteArray(m_baSeatNumber);
		m_strTicketID = in.readString();
		in.readByteArray(m_baAuthCode);
		m_byStatus = in.readByte();
	}

	public static MobileTouchTicket getParsingTicketObject(byte[] baTicketData) {
		DebugLog.log(">> getParsingTicketObject()");
		DebugLog.log( "++ baMembershipData : [%s]", BufferUtils.toHexDump(baTicketData) );

		MobileTouchTicket newTicket = new MobileTouchTicket();
		
		try {
			// A null or empty record, or one whose first byte is 0xFF, is rejected up front. A
			// record shorter than 93 bytes fails later with an index error, since the last read is
			// byte 92.
			if (baTicketData == null || baTicketData.length == 0 || baTicketData[0] == (byte)0xFF) {
				throw new Exception("##### invaild baTicketData #####");
			}

			// PartnerID (0)
			newTicket.setPartnerID(baTicketData[0]);
			DebugLog.log("PartnerID : " + newTicket.getPartnerID());
			
			// AffiliateID (1)
			newTicket.setAffiliateID(baTicketData[1]);
			DebugLog.log("AffiliateID : " + newTicket.getAffiliateID());
			
			// franchiseID (2~11)
			byte[] franchiseID = new byte[10];
			System.arraycopy(baTicketData, 2, franchiseID, 0, 10);
			
			newTicket.setFranchiseID(franchiseID);
			BufferUtils.dump("franchiseID", newTicket.getFranchiseID(), newTicket.getFranchiseID().length);
			
			// ticketNumber (12 ~ 17): 6bytes 
			byte[] ticketNumberData = new byte[6];
			System.arraycopy(baTicketData, 12, ticketNumberData, 0, 6);
			
			// An all-zero number becomes "000000". Otherwise the text runs up to the length
			// BufferUtils.indexOf returns for the first NUL, read with the platform default
			// charset.
			if (BufferUtils.nonZeroCount(ticketNumberData) == 0) {					
				newTicket.setTicketNumber("000000");
			} else {
				int length = BufferUtils.indexOf(ticketNumberData, '\0', 6);
				String ticketNumber = new String(ticketNumberData, 0, length);
				newTicket.setTicketNumber(ticketNumber);
			}
			BufferUtils.dump("ticketNumber", ticketNumberData, 6);
			DebugLog.log("Ticket Number : " + newTicket.getTicketNumber());
			
			// ticketTitle (18~57)
			byte[] ticketTitleData = new byte[40];
			System.arraycopy(baTicketData, 18, ticketTitleData, 0, 40);
			
			if (BufferUtils.nonZeroCount(ticketTitleData) == 0) {					
				newTicket.setTicketName("Mobile Touch Ticket");
			} else {
				try {
					// Title and place are decoded as KSC5601 up to the first NUL. An unsupported
					// charset only prints a stack trace and leaves the field null, so parsing goes
					// on.
					int length = BufferUtils.indexOf(ticketTitleData, '\0', 40);
					String ticketTitle = new String(ticketTitleData, 0, length, "KSC5601");
					newTicket.setTicketName(ticketTitle);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
			BufferUtils.dump("ticketTitle", ticketTitleData, 40);
			DebugLog.log("Ticket Title : " + newTicket.getTicketName());
			
			// ticketPlace (58~61)
			byte[] ticketPlaceData = new byte[4];
			System.arraycopy(baTicketData, 58, ticketPlaceData, 0, 4);
			
			if (BufferUtils.nonZeroCount(ticketPlaceData) == 0) {					
				newTicket.setPlace("Ticket Place");
			} else {
				try {
					int length = BufferUtils.indexOf(ticketPlaceData, '\0', 4);
					String ticketPlace = new String(ticketPlaceData, 0, length, "KSC5601");
					newTicket.setPlace(ticketPlace);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
			BufferUtils.dump("ticketPlace", ticketPlaceData, 4);
			DebugLog.log("Ticket Place : " + newTicket.getPlace());
			
			// ticketDate (62~66) : BCD
			byte[] ticketExpireDateData = new byte[5]; // YY MM DD hh mm
			// Five packed date bytes unpack to ten characters, two per field, matching the
			// ten-letter yyMMddHHmm pattern.
			byte[] ticketStartDateData = new byte[ticketExpireDateData.length*2]; // YY MM DD hh mm
			SimpleDateFormat sdf = new SimpleDateFormat("yyMMddHHmm");
			
			System.arraycopy(baTicketData, 62, ticketExpireDateData, 0, 5);
			BufferUtils.unpackBcd(ticketStartDateData, 0, ticketExpireDateData, 0, 5);
			
			String strStartDate = new String(ticketStartDateData);
			
			try {
				// A parse failure only prints a stack trace and leaves the date null. The log call
				// below then dereferences it, the outer catch runs and the method returns null.
				newTicket.setTicketDate(sdf.parse(strStartDate));
			} catch (ParseException e) {
				e.printStackTrace();
			}
			
			BufferUtils.dump("expireDate(BCD)", ticketExpireDateData, 5);
			BufferUtils.dump("startDateData(Unpack)", ticketStartDateData, 5);
			DebugLog.log("startDate : " + newTicket.getTicketDate().toLocaleString()); 
			
			// ticket Value (67)
			newTicket.setTicketValue(baTicketData[67]);
			DebugLog.log("ticket Value : " + newTicket.getTicketValue());
			
			// seat Number (68~75)
			byte[] seatNumberData = new byte[8];
			System.arraycopy(baTicketData, 68, seatNumberData, 0, 8);
			
			newTicket.setSeatNumber(seatNumberData);
			BufferUtils.dump("seat Number", newTicket.getSeatNumber(), newTicket.getSeatNumber().length);
			
			// ticketID (76~83) : BCD
			byte[] ticketIDData = new byte[8];
			// Eight packed bytes unpack to 16 characters, read as text in the platform default
			// charset.
			byte[] ticketIDTmp = new byte[16];
			
			System.arraycopy(baTicketData, 76, ticketIDData, 0, 8);			
			BufferUtils.unpackBcd(ticketIDTmp, 0, ticketIDData, 0, 8);
			
			newTicket.setTicketID(new String(ticketIDTmp));
			BufferUtils.dump("ticketID(BCD)", ticketIDData, 8);
			BufferUtils.dump("ticketID(Unpack)", ticketIDTmp, 8);
			DebugLog.log("ticketID : " + newTicket.getTicketID());
			
			// authCode (84 ~ 91 )
			byte[] authCodeData = new byte[8];
			System.arraycopy(baTicketData, 84, authCodeData, 0, 8);			
						
			newTicket.setAuthCode(authCodeData);
			BufferUtils.dump("auth Number", newTicket.getAuthCode(), newTicket.getAuthCode().length);
			
			// ticket Status (92)
			newTicket.setStatus(baTicketData[92]);
			DebugLog.log("ticket Status : " + newTicket.getStatus());
			
		} catch (Exception e) {
			DebugLog.error(e);
			// Clearing the reference makes the result null even though some fields were already
			// set.
			newTicket = null;
		}
		return newTicket;
	}

	@Override
	public int describeContents() {
		DebugLog.log(">> describeContents()");
		
		// Zero marks that the parcel holds no file descriptors.
		return 0;
	}
	
	/**
	 * Precondition: the ticket date must be set, since it is formatted directly. Byte fields print
	 * as hex.
	 */
	public void dumpToLogcat() {
		DebugLog.log("===========================================");
		DebugLog.log(" MobileTouchTicket (" + m_strTicketID + ")");
		DebugLog.log("===========================================");
		DebugLog.log(" m_byPartnerID(HEX) : 0x" + HexFormatter.byteToHex(m_byPartnerID));
		DebugLog.log(" m_byAffiliateID(HEX) : 0x" + HexFormatter.byteToHex(m_byAffiliateID));
		DebugLog.log(" m_baFranchiseID(HEX) : " + BufferUtils.toHexString(m_baFranchiseID));
		DebugLog.log(" m_strTicketNumber : " + m_strTicketNumber);
		DebugLog.log(" m_strTicketName : " + m_strTicketName);
		DebugLog.log(" m_strPlace : " + m_strPlace);
		DebugLog.log(" m_oTicketDate : " + m_oTicketDate.toLocaleString());
		DebugLog.log(" m_byTicketValue : 0x" + HexFormatter.byteToHex(m_byTicketValue));
		DebugLog.log(" m_baSeatNumber : " + HexFormatter.toHexString(m_baSeatNumber));
		DebugLog.log(" m_strTicketID : " + m_strTicketID);
		DebugLog.log(" m_baAuthCode : " + HexFormatter.toHexString(m_baAuthCode));
		DebugLog.log(" m_byStatus : 0x" + HexFormatter.byteToHex(m_byStatus));
		DebugLog.log("===========================================");
	}
	
	public byte getAffiliateID() {
		return m_byAffiliateID;
	}

	public byte[] getAuthCode() {
		// Returns the live internal buffer; the franchise ID and seat number getters do the same,
		// so caller writes change this ticket.
		return m_baAuthCode;
	}

	public byte[] getFranchiseID() {
		return m_baFranchiseID;
	}

	public byte getPartnerID() {
		return m_byPartnerID;
	}

	public String getPlace() {
		return m_strPlace;
	}

	public byte[] getSeatNumber() {
		return m_baSeatNumber;
	}

	public byte getStatus() {
		return m_byStatus;
	}

	public Date getTicketDate() {
		return m_oTicketDate;
	}

	public String getTicketID() {
		return m_strTicketID;
	}

	public String getTicketName() {
		return m_strTicketName;
	}

	public String getTicketNumber() {
		return m_strTicketNumber;
	}

	public byte getTicketValue() {
		return m_byTicketValue;
	}

	public void setAffiliateID(byte bAffiliateID) {
		m_byAffiliateID = bAffiliateID;
	}

	public void setAuthCode(byte[] baAuthCode) {
		// Copies exactly eight bytes; a shorter source throws and extra bytes are ignored. The
		// franchise ID and seat number setters do the same with 10 and 8 bytes.
		System.arraycopy(baAuthCode, 0, m_baAuthCode, 0, 8);
	}

	public void setFranchiseID(byte[] baFranchiseID) {
		System.arraycopy(baFranchiseID, 0, m_baFranchiseID, 0, 10);
	}

	public void setPartnerID(byte bPartnerID) {
		m_byPartnerID = bPartnerID;
	}

	public void setPlace(String strPlace) {
		m_strPlace = strPlace;
	}

	public void setSeatNumber(byte[] baSeatNumber) {
		System.arraycopy(baSeatNumber, 0, m_baSeatNumber, 0, 8);
	}

	public void setStatus(byte bStatus) {
		m_byStatus = bStatus;		
	}

	public void setTicketDate(Date oTicketDate) {
		m_oTicketDate = oTicketDate;
	}

	public void setTicketID(String strTicketID) {
		m_strTicketID = strTicketID;
	}

	public void setTicketName(String strTicketName) {
		m_strTicketName = strTicketName;
	}

	public void setTicketNumber(String strTicketNumber) {
		m_strTicketNumber = strTicketNumber;
	}

	public void setTicketValue(byte byTicketValue) {
		m_byTicketValue = byTicketValue;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Write order is the wire format readFromParcel expects. The ticket date goes out as epoch
		// milliseconds and must not be null.
		dest.writeByte(m_byPartnerID);
		dest.writeByte(m_byAffiliateID);
		dest.writeByteArray(m_baFranchiseID);
		dest.writeString(m_strTicketNumber);
		dest.writeString(m_strTicketName);
		dest.writeString(m_strPlace);
		dest.writeLong(m_oTicketDate.getTime());
		dest.writeByte(m_byTicketValue);
		dest.writeByteArray(m_baSeatNumber);
		dest.writeString(m_strTicketID);
		dest.writeByteArray(m_baAuthCode);
		dest.writeByte(m_byStatus);
	}
}
