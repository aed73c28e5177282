/*
 * Recognises an NDEF record whose type contains "st/cm-au" and turns it into a record object that
 * holds an Object[] of values. isAddMode() checks the type, and parse() decodes the payload to a
 * string and forwards it to parseContent(). parseContent() takes its values array from
 * WorkingModeRecordData.parseWorkingData() and wraps it through the private constructor.
 */
package com.skplanet.nfc.smarttouch.core.record;

import android.nfc.NdefRecord;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.common.util.StringUtil;
import com.skplanet.nfc.smarttouch.core.BaseData;

public final class AddUserModeRecordData extends WorkingModeRecordData
{	
	private AddUserModeRecordData(Object[] oValues)
	{
		Logger.log(">> STAddUserModeRecordData::STAddUserModeRecordData()");
		
		this.values = oValues;
	}

	public static boolean isAddMode(NdefRecord oRecord)
	{
		Logger.log(">> STAddUserModeRecordData::isAddMode()");

		boolean bRet = false;

		String strMimeType = new String(oRecord.getType());
		Logger.log("++ strMimeType=" + strMimeType);
		
		// The type only has to contain "st/cm-au", so a longer type such as "st/cm-au1" passes as
		// well.
		if (StringUtil.isNull(strMimeType) || !strMimeType.contains("st/cm-au"))
		{
			Logger.log("-- return (" + bRet + ")");

			return bRet;
		}
		
		bRet = true;
		
		Logger.log("-- return (" + bRet + ")");
		
		return bRet;
	}

	public static AddUserModeRecordData parse(NdefRecord oRecord)
	{
		Logger.log(">> STAddUserModeRecordData::parse()");

		// The payload is decoded with the platform default charset before parsing, so any bytes
		// that are not valid in that charset are replaced.
		String strContent = new String(oRecord.getPayload());
		
		return parseContent(strContent);
	}
	
	public static AddUserModeRecordData parseContent(String strContent)
	{
		Logger.log(">> STAddUserModeRecordData::parse() strContent[" + strContent + "]");

		Object[] oValues = WorkingModeRecordData.parseWorkingData(strContent);
		
		return new AddUserModeRecordData(oValues);
	}
	
	@Override
	public final void init()
	{
		super.init();
		Logger.log(">> STAddUserModeRecordData::init()");
	}
	
	@Override
	public final BaseData duplicate()
	{
		Logger.log(">> STAddUserModeRecordData::clone()");		
		
		// The copy shares the same values array, so changing an element in one changes it in
		// the other.
		AddUserModeRecordData oDest = new AddUserModeRecordData(this.values);
        super.copyTo(oDest);
		
        return oDest;
    }
	
	@Override
	public final int getTagType()
	{
		Logger.log(">> STAddUserModeRecordData::getTagType()");		

		// This is a fixed per-class value, not derived from the record.
		return 37;
	}

	@Override
	protected final void finalize()
	{
		Logger.log(">> STAddUserModeRecordData::finalize()");		
		
		this.init();
	}
}
