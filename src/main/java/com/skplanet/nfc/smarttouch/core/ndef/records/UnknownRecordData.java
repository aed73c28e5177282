/*
 * Fallback wrapper that keeps an NDEF record's payload as a string decoded with the platform
 * default charset. It checks neither the record's type nor its TNF. parse is the only public way
 * to create one, and duplicate copies both the text and the base state. init, which finalize also
 * calls, clears the text, so toString then returns null.
 */
package com.skplanet.nfc.smarttouch.core.ndef.records;

import android.nfc.NdefRecord;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.core.BaseData;
import com.skplanet.nfc.smarttouch.core.record.ParsedNdefRecordData;

/**
 * CLASS NAME : STUnknownRecordData 
 */
public final class UnknownRecordData extends ParsedNdefRecordData  
{
    /**
     * Decoded payload; null after init or finalize.
     */
    private String text = null; 
    
    /**
     * Constructs a UnknownRecordData from a string.
     */
    private UnknownRecordData(String strText) 
    {
        Logger.formatLog(">> STUnknownRecordData::STUnknownRecordData()");
        Logger.formatLog("++ strText=" + strText);
    	text = strText;
    }
    
    /**
     * @@desc parse
     * @@param record NdefRecord
     * @@return UnknownRecordData
     */
    public static UnknownRecordData parse(NdefRecord record) {       
        Logger.formatLog(">> STUnknownRecordData::parse()");
        
    	byte[] payload = record.getPayload();
    	// Decodes with the platform default charset. Byte sequences that are not valid in that
    	// charset become replacement characters rather than throwing, and an empty payload gives
    	// "".
    	String strTmp = new String(payload);
    	return new UnknownRecordData(strTmp);
    }
    
	/**
     * @@overridden
     * @@desc init
     */
    @Override
    public final void init()
    {
        super.init();
        
        Logger.formatLog(">> STUnknownRecordData::init()");
        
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
        Logger.formatLog(">> STUnknownRecordData::toString()");
        
        StringBuffer strbufResult = new StringBuffer();
        
        strbufResult.append(super.describe(strLineFeed));
        // The base description comes first, then one text line that always ends in "\r\n".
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
        Logger.formatLog(">> STUnknownRecordData::clone()");
        
        UnknownRecordData stUnknownRecordData = new UnknownRecordData(text);
        
        // Base state is copied after the constructor has set the text.
        super.copyTo(stUnknownRecordData);
        
        //-------------------------------
        // allocate values
        //-------------------------------
        Logger.formatLog(">> STUnknownRecordData::copy()");
        
        // Reassigning the text after copyTo keeps it equal to this instance's text.
        stUnknownRecordData.text = text;
        
        return stUnknownRecordData;
    }
    
    /**
     * @@overridden
     * @@desc getTagType
     * @@return int
     */
    @Override
    public final int getTagType() {
        Logger.formatLog(">> STUnknownRecordData::getTagType()");
        Logger.formatLog("-- return NFC_TYPE_UNKNOWN");
        
        // Returns type code 11, which the log line above labels NFC_TYPE_UNKNOWN.
        return 11;
    }
    
    /**
     * @@overridden
     * @@desc finalize
     */
    @Override
    protected final void finalize()
    {
        Logger.formatLog(">> STUnknownRecordData::finalize()");
        
        // Finalizing clears both the base state and the text through init.
        init();
    }  
    
    /**
     * @@desc toString
     * @@return String
     */
    @Override
    public final String toString() 
    {
        Logger.formatLog(">> STUnknownRecordData::toString()");
        
        // Returns the raw decoded payload, which is null once init has run.
        return text;
    }
}
