/*
 * Recognises an NDEF record whose type contains "st/cm-as" and turns it into a record object that
 * holds an Object[] of values. isAddMode() screens a record first, and parse() then decodes the
 * payload bytes into a string for parseContent(). parseContent() gets the values array from
 * WorkingModeRecordData.parseWorkingData() and builds the instance through the private
 * constructor.
 */
package com.skplanet.nfc.smarttouch.core.record;

import android.nfc.NdefRecord;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.common.util.StringUtil;
import com.skplanet.nfc.smarttouch.core.BaseData;

public final class AddSleepModeRecordData extends WorkingModeRecordData
{	
	private AddSleepModeRecordData(Object[] oValues)
	{
		Logger.log(">> STAddSleepModeRecordData::STAddSleepModeRecordData()");
		
		this.values = oValues;
	}

	public static boolean isAddMode(NdefRecord oRecord)
	{
		Logger.log(">> STAddSleepModeRecordData::isAddMode()");

		boolean bRet = false;

		String strMimeType = new String(oRecord.getType());
		Logger.log("++ strMimeType=" + strMimeType);
		
		// This is a substring test on the decoded type, not an equality check, so any type that
		// has "st/cm-as" somewhere inside it is accepted.
		if (StringUtil.isNull(strMimeType) || !strMimeType.contains("st/cm-as"))
		{
			Logger.log("-- return (" + bRet + ")");

			return bRet;
		}
		
		bRet = true;
		
		Logger.log("-- return (" + bRet + ")");
		
		return bRet;
	}

	public static AddSleepModeRecordData parse(NdefRecord oRecord)
	{
		Logger.log(">> STAddSleepModeRecordData::parse()");

		String strContent = new String(oRecord.getPayload());
		
		return parseContent(strContent);
	}
	
	public static AddSleepModeRecordData parseContent(String strContent)
	{
		Logger.log(">> STAddSleepModeRecordData::parse() strContent[" + strContent + "]");

		Object[] oValues = WorkingModeRecordData.parseWorkingData(strContent);
		
		return new AddSleepModeRecordData(oValues);
	}
	
	@Override
	public final void init()
	{
		super.init();
		Logger.log(">> STAddSleepModeRecordData::init()");
	}
	
	@Override
	public final BaseData duplicate()
	{
		Logger.log(">> STAddSleepModeRecordData::clone()");		
		
		// The copy shares the same values array, so changing an element in one changes it in
		// the other.
		AddSleepModeRecordData oDest = new AddSleepModeRecordData(this.values);
        super.copyTo(oDest);
		
        return oDest;
    }
	
	@Override
	public final int getTagType()
	{
		Logger.log(">> STAddSleepModeRecordData::getTagType()");		

		// The value is constant and differs from the 12, 37 and 9 returned by the sibling record
		// classes shown here.
		return 36;
	}

	@Override
	protected final void finalize()
	{
		Logger.log(">> STAddSleepModeRecordData::finalize()");		
		
		this.init();
	}
}
