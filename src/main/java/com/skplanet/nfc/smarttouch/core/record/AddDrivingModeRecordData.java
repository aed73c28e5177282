/*
 * Recognises an NDEF record whose type contains "st/cm-ad" and turns it into a record object that
 * holds an Object[] of values. Callers first test a record with isAddMode() and then call parse().
 * parse() decodes the payload bytes to a string and hands it to parseContent(). parseContent()
 * gets the array from WorkingModeRecordData.parseWorkingData() and wraps it through the private
 * constructor, which is the only way to create an instance.
 */
package com.skplanet.nfc.smarttouch.core.record;

import android.nfc.NdefRecord;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.common.util.StringUtil;
import com.skplanet.nfc.smarttouch.core.BaseData;

public final class AddDrivingModeRecordData extends WorkingModeRecordData
{	
	private AddDrivingModeRecordData(Object[] oValues)
	{
		Logger.log(">> STAddDrivingModeRecordData::STAddDrivingModeRecordData()");
		
		this.values = oValues;
	}

	public static boolean isAddMode(NdefRecord oRecord)
	{
		Logger.log(">> STAddDrivingModeRecordData::isAddMode()");

		boolean bRet = false;

		// The type bytes are decoded with the platform default charset. The test below is a
		// substring match, so a type such as "x/st/cm-ad2" also returns true.
		String strMimeType = new String(oRecord.getType());
		Logger.log("++ strMimeType=" + strMimeType);
		
		if (StringUtil.isNull(strMimeType) || !strMimeType.contains("st/cm-ad"))
		{
			Logger.log("-- return (" + bRet + ")");

			return bRet;
		}
		
		bRet = true;
		
		Logger.log("-- return (" + bRet + ")");
		
		return bRet;
	}

	public static AddDrivingModeRecordData parse(NdefRecord oRecord)
	{
		Logger.log(">> STAddDrivingModeRecordData::parse()");

		String strContent = new String(oRecord.getPayload());
		
		return parseContent(strContent);
	}
	
	public static AddDrivingModeRecordData parseContent(String strContent)
	{
		Logger.log(">> STAddDrivingModeRecordData::parse() strContent[" + strContent + "]");

		Object[] oValues = WorkingModeRecordData.parseWorkingData(strContent);
		
		return new AddDrivingModeRecordData(oValues);
	}
	
	@Override
	public final void init()
	{
		super.init();
		Logger.log(">> STAddDrivingModeRecordData::init()");
	}
	
	@Override
	public final BaseData duplicate()
	{
		Logger.log(">> STAddDrivingModeRecordData::clone()");		
		
		// The copy shares the same values array, so changing an element in one changes it in
		// the other.
		AddDrivingModeRecordData oDest = new AddDrivingModeRecordData(this.values);
        super.copyTo(oDest);
		
        return oDest;
    }
	
	@Override
	public final int getTagType()
	{
		Logger.log(">> STAddDrivingModeRecordData::getTagType()");		

		// This value is fixed for the class; the other record classes in this package return 36,
		// 37 and 9.
		return 12;
	}

	@Override
	protected final void finalize()
	{
		Logger.log(">> STAddDrivingModeRecordData::finalize()");		
		
		this.init();
	}
}
