/*
 * Holds one event's sequence number, name, start and end date strings, attendance flag and web
 * URL, which are written and read through plain setters and getters. init() resets every field to
 * the same defaults the field initialisers give: -1 for the sequence, empty strings and false.
 * finalize() calls init(). duplicate() builds a new instance, lets the base class copy into it,
 * and then copies each field. describe() prints the base description followed by one line per
 * field.
 */
package com.skplanet.nfc.smarttouch.event;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.core.BaseData;

public final class EventData extends BaseData
{
	///////////////////////////////////////////////////////////////////////////////////////////////	
	// Fields
	///////////////////////////////////////////////////////////////////////////////////////////////	
	
	protected int m_nEventSeq = -1;
	protected String m_strEventName = "";
	protected String m_strEventStartDate = "";
	protected String m_strEventEndDate = "";
	protected boolean m_bEventAttendanceYn = false;
	protected String m_strEventWebUrl = "";
	
	///////////////////////////////////////////////////////////////////////////////////////////////	
	// Methods
	///////////////////////////////////////////////////////////////////////////////////////////////	

	@Override
	protected final void finalize()
	{
		Logger.log(">> STEventData::finalize()");		
		
		this.init();
	}
	
	@Override
	protected final void init()
	{
		super.init();
		Logger.log(">> STEventData::init()");
		
		// These values must match the field initialisers, so that a reset object looks the same as
		// a freshly built one.
		this.m_nEventSeq = -1;
		this.m_strEventName = "";
		this.m_strEventStartDate = "";
		this.m_strEventEndDate = "";
		this.m_bEventAttendanceYn = false;
		this.m_strEventWebUrl = "";
	}
	
	@Override
	public final String describe(String spacer)
	{
		Logger.log(">> STEventData::toString()");
		
		StringBuffer sb = new StringBuffer();
		
		// The base class output comes first. Each field line is "++ ", then the caller's spacer,
		// then the padded field name and "=" followed by the value, and it ends with CRLF. On a
		// fresh object the first line ends in "=-1".
		sb.append(super.describe(spacer));
		sb.append("++ " + spacer + "m_nEventSeq             =" + this.m_nEventSeq + "\r\n");		
		sb.append("++ " + spacer + "m_strEventName          =" + this.m_strEventName + "\r\n");		
		sb.append("++ " + spacer + "m_strEventStartDate     =" + this.m_strEventStartDate + "\r\n");
		sb.append("++ " + spacer + "m_strEventEndDate       =" + this.m_strEventEndDate + "\r\n");
		sb.append("++ " + spacer + "m_bEventAttendanceYn    =" + this.m_bEventAttendanceYn + "\r\n");
		sb.append("++ " + spacer + "m_strEventWebUrl        =" + this.m_strEventWebUrl + "\r\n");
		
		return sb.toString();
	}
	
	@Override
	public final BaseData duplicate()
	{
		Logger.log(">> STEventData::clone()");		

		EventData oDest = new EventData();
		
        // The base state is copied into an object made with the no-argument constructor before the
        // fields below are copied.
        super.copyTo(oDest);
        
		Logger.log(">> STEventData::copy()");
		
        // These are plain assignments, so the String fields are shared references; because Strings
        // cannot change, the copy is still independent.
        oDest.m_nEventSeq             = this.m_nEventSeq;
        oDest.m_strEventName          = this.m_strEventName;
        oDest.m_strEventStartDate     = this.m_strEventStartDate;
        oDest.m_strEventEndDate       = this.m_strEventEndDate;
        oDest.m_bEventAttendanceYn    = this.m_bEventAttendanceYn;
        oDest.m_strEventWebUrl        = this.m_strEventWebUrl;
        
        return oDest;
	}

	public final void setEventSeq(int nEventSeq)
	{
		this.m_nEventSeq = nEventSeq;
	}

	public final void setEventName(String strEventName)
	{
		// There is no null check, so a null name is stored and describe() later prints it as
		// "null".
		this.m_strEventName = strEventName;
	}

	public final void setEventStartDate(String strEventStartDate)
	{
		this.m_strEventStartDate = strEventStartDate;
	}

	public final void setEventEndDate(String strEventEndDate)
	{
		this.m_strEventEndDate = strEventEndDate;
	}

	public final void setAttendanceYn(boolean bEventAttendanceYn)
	{
		this.m_bEventAttendanceYn = bEventAttendanceYn;
	}

	public final void setEventWebUrl(String strEventWebUrl)
	{
		this.m_strEventWebUrl = strEventWebUrl;
	}

	public final int getEventSeq()
	{
		return m_nEventSeq;
	}

	public final String getEventName()
	{
		return m_strEventName;
	}

	public final String getEventStartDate()
	{
		return m_strEventStartDate;
	}

	public final String getEventEndDate()
	{
		return m_strEventEndDate;
	}

	public final boolean isAttendanceYn()
	{
		return m_bEventAttendanceYn;
	}

	public final String getEventWebUrl()
	{
		return m_strEventWebUrl;
	}
}
