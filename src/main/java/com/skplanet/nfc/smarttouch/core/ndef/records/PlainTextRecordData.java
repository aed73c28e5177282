/*
 * Wraps the payload of an NDEF record as one string decoded with the platform default charset. The
 * static isText checks a record's type bytes for "text/plain", and parse then builds an instance
 * from the payload. Because the constructor is private, parse and duplicate are the only ways to
 * create one here. init clears the text, and finalize runs init when the object is collected,
 * after which getText and toString return null.
 */
package com.skplanet.nfc.smarttouch.core.ndef.records;

import android.nfc.NdefRecord;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.common.util.StringUtil;
import com.skplanet.nfc.smarttouch.core.BaseData;
import com.skplanet.nfc.smarttouch.core.record.ParsedNdefRecordData;

/**
 * CLASS NAME : STPlainTextRecordData 
 */
public final class PlainTextRecordData extends ParsedNdefRecordData 
{
    /**
     * Decoded payload text; null after init or finalize.
     */
    private String text = null; 
    
    /**
     * Constructs a PlainTextRecordData from a string.
     */
    private PlainTextRecordData(String strText) 
    {
        Logger.formatLog(">> STPlainTextRecordData::STTextRecordData()");
        Logger.formatLog("++ strText=" + strText);
    	text = strText;
    }
    
    /**
     * @@desc parse
     * @@param record NdefRecord
     * @@return PlainTextRecordData
     */
    public static PlainTextRecordData parse(NdefRecord record) {       
        Logger.formatLog(">> STPlainTextRecordData::parse()");
        
    	byte[] payload = record.getPayload();
    	// Decodes every payload byte with the platform default charset, so an empty payload gives
    	// an empty string, not null.
    	String strTmp = new String(payload);
    	return new PlainTextRecordData(strTmp);
    }
    
    /**
     * @@desc isText
     * @@param record NdefRecord
     * @@return boolean
     */
    public static boolean isText(NdefRecord record) 
    {
    	boolean bResult = true;
        
        Logger.formatLog(">> STPlainTextRecordData::isText()");
        
        // The type bytes are decoded the same way as the payload, with the platform default
        // charset.
        String strMimeType = new String(record.getType());
        Logger.formatLog(">> strMimeType= " + strMimeType);
        
        // Only the type is tested, never the TNF. contains is used instead of equality, so a type
        // such as "text/plain; charset=utf-8" also yields true.
        if(StringUtil.isNull(strMimeType) == false && strMimeType.contains("text/plain"))
        {
        	Logger.formatLog("-- return (true)");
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
        
        Logger.formatLog(">> STPlainTextRecordData::init()");
        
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
        Logger.formatLog(">> STPlainTextRecordData::toString()");
        
        StringBuffer strbufResult = new StringBuffer();
        
        // The base description comes first, followed by one line for the text. That line always
        // ends in "\r\n", whatever strLineFeed holds.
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
        Logger.formatLog(">> STPlainTextRecordData::clone()");
        
        // The constructor sets the copy's text before the base state is copied onto it.
        PlainTextRecordData stPlainTextRecordData = new PlainTextRecordData(text);
        
        super.copyTo(stPlainTextRecordData);
        
        //-------------------------------
        // allocate values
        //-------------------------------
        Logger.formatLog(">> STPlainTextRecordData::copy()");
        
        // Setting text again after copyTo keeps the copy's text equal to this one's, whatever
        // copyTo does.
        stPlainTextRecordData.text = text;
        
        return stPlainTextRecordData;
    }
    
    /**
     * @@overridden
     * @@desc getTagType
     * @@return int
     */
    @Override
    public final int getTagType() {
        Logger.formatLog(">> STPlainTextRecordData::getTagType()");
        Logger.formatLog("-- return NFC_TYPE_TEXT_PLANE");
        
        // Returns type code 0, which the log line above labels NFC_TYPE_TEXT_PLANE.
        return 0;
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
        Logger.formatLog(">> STPlainTextRecordData::finalize()");
        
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
        Logger.formatLog(">> STPlainTextRecordData::toString()");
        
        // Returns the raw text, which is null once init has run.
        return text;
    }
}
