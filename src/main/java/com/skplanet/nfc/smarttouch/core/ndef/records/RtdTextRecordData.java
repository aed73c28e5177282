package com.skplanet.nfc.smarttouch.core.ndef.records;

import android.nfc.NdefRecord;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.core.BaseData;
import com.skplanet.nfc.smarttouch.core.record.ParsedNdefRecordData;

import java.util.Arrays;

/**
 * CLASS NAME : STRtdTextRecordData 
 */
public final class RtdTextRecordData extends ParsedNdefRecordData
{
    private String text = null; 
    
    /**
     * Constructs a RtdTextRecordData from a string.
     */
    private RtdTextRecordData(String strText) 
    {
        Logger.formatLog(">> STRtdTextRecordData::STTextRecordData()");
        Logger.formatLog("++ strText=" + strText);
    	text = strText;
    }
    
    /**
     * @@desc parse
     * @@param record NdefRecord
     * @@return RtdTextRecordData
     */
    public static RtdTextRecordData parse(NdefRecord record) {       
        Logger.formatLog(">> STRtdTextRecordData::parse(NdefRecord)");
        
    	return parseBytes(record.getPayload());
    }
    
    /**
     * @@desc parse
     * @@param arrBtData byte[]
     * @@return RtdTextRecordData
     */
    public static RtdTextRecordData parseBytes(byte[] arrBtData)
    {
        Logger.formatLog(">> STRtdTextRecordData::parse(byte[])");
    	
    	// This stays null on empty input or any failure, so callers must handle a null result.
    	RtdTextRecordData rtdTextReRd = null;
    	int triLangCodeLen = 0;
    	String triStrTmp = null;
    	
    	// sanity check
        if (arrBtData.length <= 0) 
        {
            Logger.formatLog("-- return (null)");
        	return rtdTextReRd;
        }
        
        // Example: the payload 0x02 'e' 'n' 'H' 'i' gives a language code length of 2 and a string
        // length of 5 - 2 - 1 = 2, which yields "Hi". If the length field is larger than the
        // payload, the string length goes negative and the String constructor throws.
        try
        {
        	// First octet (status byte):
        	//	Bit 7 selects the encoding (0: UTF-8, 1: UTF-16).
        	//	The lower 6 bits hold the length of the language code (in bytes).
        	//
    		// for lang code length
        	triLangCodeLen = arrBtData[0] & 0x3F;
        	// for string length
        	int triStrLen = arrBtData.length - triLangCodeLen - 1;
        	
        	String triStrEncoding; // "UTF-16" or "UTF-8"
        	// Only bit 7 is tested here, and the 0x3F mask covers bits 0-5, so bit 6 affects
        	// neither the encoding nor the length.
        	if ((arrBtData[0] & 0x80) == 0) 
        	{
        		// Bit7 : 0	-> UTF-8 encoding
        	    triStrEncoding = "UTF-8";
        	} 
        	else 
        	{
        		// Bit7 : 1	-> UTF-16 encoding
        	    triStrEncoding = "UTF-16";
        	}
        	
        	// The language code bytes are skipped, not kept. Java's "UTF-16" honours a byte order
        	// mark and reads big-endian without one.
        	triStrTmp = new String(arrBtData, triLangCodeLen + 1, triStrLen, triStrEncoding);
        	
        	rtdTextReRd = new RtdTextRecordData(triStrTmp);
        }
        catch(Exception e)
        {
        	// Any exception, such as an out-of-range offset or an unsupported encoding, is logged
        	// and turned into a null result.
        	Logger.logException(e);
        	Logger.formatLog("-- return (null)");
        	return rtdTextReRd;
        }
        
        return rtdTextReRd;
    }
    
    /**
     * @@desc isRtdText
     * @@param record NdefRecord
     * @@return boolean
     */
    public static boolean isRtdText(NdefRecord record) 
    {
    	boolean bResult = false;
        
        Logger.formatLog(">> STRtdTextRecordData::isRtdText()");
        
        // This needs an exact match: the TNF must be TNF_WELL_KNOWN and the type must equal
        // RTD_TEXT byte for byte.
        if( record.getTnf() == NdefRecord.TNF_WELL_KNOWN && 
            Arrays.equals(record.getType(), NdefRecord.RTD_TEXT) == true )
        {
        	Logger.formatLog("-- return (true)");
        	bResult = true;
        }
        else
        {
        	Logger.formatLog("-- return (false)");
        	bResult = false;
        }
    	
    	return bResult;
    }
	
	/**
     * @@overridden
     * @@desc init
     */
    @Override
    public final void init()
    {
        super.init();
        
        Logger.formatLog(">> STRtdTextRecordData::init()");
        
        text = null;
    }    
    
    /**
     * @@overridden
     * @@desc toString
     * @@param strLineFeed
     * @@return String
     */
    @Override
    public final String describe(String strLineFeed) {
        Logger.formatLog(">> STRtdTextRecordData::toString()");
        
        StringBuffer strbufResult = new StringBuffer();
        
        strbufResult.append(super.describe(strLineFeed));
        strbufResult.append("++ " + strLineFeed + "m_strText=" + text + "\r\n");
        
        return strbufResult.toString();
    }
    
    /**
     * @@overridden
     * @@desc clone
     * @@return BaseData
     */
    @Override
    public final BaseData duplicate() 
    {
        Logger.formatLog(">> STRtdTextRecordData::clone()");
        
        RtdTextRecordData stRtdTextRecordData = new RtdTextRecordData(text);
        
        super.copyTo(stRtdTextRecordData);
        
        //-------------------------------
        // allocate values
        //-------------------------------
        Logger.formatLog(">> STRtdTextRecordData::copy()");
        
        stRtdTextRecordData.text = text;
        
        return stRtdTextRecordData;
    }
    
    /**
     * @@overridden
     * @@desc getTagType
     * @@return int
     */
    @Override
    public final int getTagType() {
        Logger.formatLog(">> STRtdTextRecordData::getTagType()");
        Logger.formatLog("-- return NFC_TYPE_TEXT_RTD");
        
        // A fixed tag type code that identifies this record class to callers.
        return 10;
    }
    
    /**
     * @@desc getText
     * @@return String
     */
    public final String getText() 
    {
        return text;
    }  
    
    /**
     * @@overridden
     * @@desc finalize
     */
    @Override
    protected final void finalize()
    {
        Logger.formatLog(">> STRtdTextRecordData::finalize()");
        
        // This resets text and the base state through init.
        init();
    }  
    
    /**
     * @@desc toString
     * @@return String
     */
    @Override
    public final String toString() 
    {
        Logger.formatLog(">> STRtdTextRecordData::toString()");
        
        return text;
    }
}
