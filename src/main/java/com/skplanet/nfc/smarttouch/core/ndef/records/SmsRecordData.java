/*
 * Holds an SMS message and a recipient phone number, both stored as given by the public
 * constructor. describe renders them as a log-style dump, getText as "message/number", and
 * toString as labelled Korean display text. duplicate builds a new instance from the same two
 * strings and copies the base state onto it. init, which finalize also calls, nulls both fields,
 * so later output shows "null" for each.
 */
package com.skplanet.nfc.smarttouch.core.ndef.records;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.core.BaseData;
import com.skplanet.nfc.smarttouch.core.record.ParsedNdefRecordData;

/**
 * CLASS NAME : STSMSRecordData
 */
public final class SmsRecordData extends ParsedNdefRecordData
{
    /**
     * Message body; no length or null check is made.
     */
    private String message = null; 
    /**
     * Recipient number kept as a plain string; its format is not checked.
     */
    private String phoneNumber =null; 
    
    /**
     * Constructs a SMSRecordData from a message and a phone number.
     */
    public SmsRecordData(String msg, String num) 
    {
        Logger.formatLog(">> STSMSRecordData::STWifiRecordData()");
        
        message = msg;
        phoneNumber =num;
    }
    
	/**
     * @@overridden
     * @@desc init
     */
    @Override
    public final void init()
    {
        super.init();
        
        Logger.formatLog(">> STSMSRecordData::init()");
        
        message = null;
        phoneNumber =null;
    } 
    
    /**
     * @@overridden
     * @@desc toString
     * @@param strLineFeed
     * @@return String
     */
    @Override
    public final String describe(String strLineFeed) {
        Logger.formatLog(">> STSMSRecordData::toString()");
        
        StringBuffer strbufResult = new StringBuffer();
        
        strbufResult.append(super.describe(strLineFeed));
        // Message and number each get their own line, and both lines end in "\r\n" whatever
        // strLineFeed holds.
        strbufResult.append("++ " + strLineFeed + "m_strMsg=" + message + "\r\n");
        strbufResult.append("++ " + strLineFeed + "m_strPhoneNum=" + phoneNumber + "\r\n");
        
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
        Logger.formatLog(">> STSMSRecordData::clone()");
        
        SmsRecordData smsRecord = new SmsRecordData(message, phoneNumber);
        
        // Base state is copied after the constructor has already set both fields on the copy.
        super.copyTo(smsRecord);
        
        //-------------------------------
        // allocate values
        //-------------------------------
        Logger.formatLog(">> STSMSRecordData::copy()");
        
        // Reassigning both fields after copyTo keeps them equal to this instance's values.
        smsRecord.message = message;
        smsRecord.phoneNumber = phoneNumber;
        
        return smsRecord;
    }
    
    /**
     * @@overridden
     * @@desc getTagType
     * @@return int
     */
    @Override
    public final int getTagType() {
        Logger.formatLog(">> STSMSRecordData::getTagType()");
        Logger.formatLog("-- return NFC_TYPE_SMS");
        
        // Returns type code 22, which the log line above labels NFC_TYPE_SMS.
        return 22;
    }
    
    /**
     * @@desc getText
     * @@return String
     */
    public final String getText() 
    {
        // Joins with a slash, so "hello" and "0101234" give "hello/0101234", and a null field
        // appears as "null". A slash inside the message is not escaped.
        return message + "/" + phoneNumber;
    }  
    
    /**
     * @@overridden
     * @@desc finalize
     */
    @Override
    protected final void finalize()
    {
        Logger.formatLog(">> STSMSRecordData::finalize()");
        
        init();
    }  
    
    /**
     * @@desc toString
     * @@return String
     */
    @Override
    public final String toString()
    {
        Logger.formatLog(">> STSMSRecordData::toString()");

        // Gives "SMS" followed by a message line (메시지, message) and a recipient-number line (수신자
        // 번호). For example, "hi" and "0101234" give "SMS\n-메시지 : hi\n-수신자 번호 : 0101234".
        String message_tmp = "\n-메시지 : " + message;
        String phonenumber_tmp = "\n-수신자 번호 : " + phoneNumber ;

        return "SMS" + message_tmp + phonenumber_tmp ;
    }
}
