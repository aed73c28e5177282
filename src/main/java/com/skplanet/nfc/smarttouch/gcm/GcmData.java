/*
 * Carries one registration id string on top of BaseData's state. init() clears the id to an empty
 * string, and finalize() calls init(). duplicate() copies the base state into a fresh instance and
 * then copies the id. describe() adds one line for the id after the base description.
 */
package com.skplanet.nfc.smarttouch.gcm;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.core.BaseData;

public final class GcmData extends BaseData
{
	///////////////////////////////////////////////////////////////////////////////////////////////	
	// Fields
	///////////////////////////////////////////////////////////////////////////////////////////////	
	
	protected String m_strRegistrationId = "";
	
	///////////////////////////////////////////////////////////////////////////////////////////////	
	// Methods
	///////////////////////////////////////////////////////////////////////////////////////////////	

	@Override
	protected final void finalize()
	{
		Logger.log(">> STGcmData::finalize()");		
		
		this.init();
	}
	
	@Override
	public final void init()
	{
		super.init();
		Logger.log(">> STGcmData::init()");
		
		// The id is cleared to an empty string, not null, which matches the field's initial value.
		this.m_strRegistrationId = "";
	}
	
	@Override
	public final String describe(String spacer)
	{
		Logger.log(">> STGcmData::dump()");
		
		StringBuffer sb = new StringBuffer();
		
		sb.append(super.describe(spacer));
		// If setRegistrationId() was given null, this line prints "null".
		sb.append("++ " + spacer + "m_strRegistrationId=" + this.m_strRegistrationId + "\r\n");
		
		return sb.toString();
	}
	
	@Override
	public final BaseData duplicate()
	{
		Logger.log(">> STGcmData::clone()");		

		GcmData oDest = new GcmData();
		
        super.copyTo(oDest);
        
		Logger.log(">> STGcmData::copy()");
		
        // The copy refers to the same String, which cannot change.
        oDest.m_strRegistrationId = this.m_strRegistrationId;
        
        return oDest;
	}

	public final void setRegistrationId(String strRegistrationId)
	{
		this.m_strRegistrationId = strRegistrationId;
	}
}
