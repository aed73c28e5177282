/*
 * Recognises an NDEF record whose type contains "st/cm-c" and turns it into a record object built
 * on CustomModeRecordData. isConferenceMode() checks the type. parse() decodes the payload bytes
 * to a string and passes it, together with an Android Context, to parseContent(). parseContent()
 * gets the values array from CustomModeRecordData.parseCustom() and wraps it through the private
 * constructor. Unlike the working-mode records in this package, parsing here cannot proceed
 * without a Context, which is handed straight through to parseCustom().
 */
package com.skplanet.nfc.smarttouch.core.record;

import android.content.Context;
import android.nfc.NdefRecord;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.common.util.StringUtil;
import com.skplanet.nfc.smarttouch.core.BaseData;

public final class ConferenceModeRecordData extends CustomModeRecordData
{
	///////////////////////////////////////////////////////////////////////////////////////////////	
	// Constructors
	///////////////////////////////////////////////////////////////////////////////////////////////	
	
	private ConferenceModeRecordData(Object[] oValues)
	{
		// The superclass constructor runs first, and the parsed values are stored only after it,
		// so anything it sets in values is replaced.
		super();
		Logger.log(">> STConferenceModeRecordData::STConferenceModeRecordData()");
		
		this.values = oValues;
	}
	
	///////////////////////////////////////////////////////////////////////////////////////////////	
	// Methods
	///////////////////////////////////////////////////////////////////////////////////////////////	

	@Override
	protected final void finalize()
	{
		Logger.log(">> STConferenceModeRecordData::finalize()");		
		
		this.init();
	}
	
	public static ConferenceModeRecordData parse(Context oContext, NdefRecord oRecord)
	{
		Logger.log(">> STConferenceModeRecordData::parse(oRecord)");
		
		String strContent = new String(oRecord.getPayload());
		
		return parseContent(oContext, strContent);
	}
	
	public static ConferenceModeRecordData parseContent(Context oContext, String strContent)
	{
		Logger.log(">> STConferenceModeRecordData::parse(strContent)");
		
		// The Context is passed through untouched; parseContent() does no parsing of its own
		// beyond this call.
		Object[] oValues = CustomModeRecordData.parseCustom(oContext, strContent);
		
		return new ConferenceModeRecordData(oValues);
	}
	
	public static boolean isConferenceMode(NdefRecord oRecord)
	{
		Logger.log(">> STConferenceModeRecordData::isConferenceMode()");

		boolean bRet = false;

		String strMimeType = new String(oRecord.getType());
		Logger.log("++ strMimeType=" + strMimeType);
		
		// The string "st/cm-c" may appear anywhere in the type. Types such as "st/cm-cx" also
		// match, but "st/cm-ad" does not, because the character after "cm-" differs.
		if (StringUtil.isNull(strMimeType) || !strMimeType.contains("st/cm-c"))
		{
			Logger.log("-- return (" + bRet + ")");

			return bRet;
		}
		
		bRet = true;
		
		Logger.log("-- return (" + bRet + ")");
		
		return bRet;
	}

	@Override
	public final void init()
	{
		super.init();
		Logger.log(">> STConferenceModeRecordData::init()");
	}

	@Override
	public final BaseData duplicate()
	{
		Logger.log(">> STCustomModeRecordData::clone()");		
		
		// The copy shares the same values array, so changing an element in one changes it in
		// the other.
		ConferenceModeRecordData oDest = new ConferenceModeRecordData(this.values);
        // copyTo receives an object that was already built with the shared values array.
        super.copyTo(oDest);
		
        return oDest;
    }
	
	@Override
	public final int getTagType()
	{
		Logger.log(">> STConferenceModeRecordData::getTagType()");		

		// This value is fixed for the class, like the constants returned by the other record
		// classes here.
		return 9;
	}
}
